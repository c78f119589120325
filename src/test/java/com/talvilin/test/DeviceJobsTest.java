/*
 * Drives the SDK's device jobs under Robolectric and checks each reply: storage and named
 * permission prompts, the update check, exit flags, device config, file copy and delete, user
 * center entries and storage sizes. Each test sends a request keyed by two numbers through
 * SDKTestBase and answers any permission dialog the activity opened with answerPermissions. It
 * then reads the reply for the same pair and, where one is expected, the event on 6/1. @Config
 * qualifiers fix the locale and screen, so the reported language and resolution are known in
 * advance.
 */
package com.talvilin.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;

import com.sdk.ad.EWCGTalvilinPHPEventIndex;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

public class DeviceJobsTest extends SDKTestBase {
    /**
     * The order matters: the test at 64 compares these as lists against what the activity asked
     * for, so the request must name read before write.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Answers the permission dialog the activity has open, granting or refusing everything it asks. */
    protected static void answerPermissions(Activity activity, boolean grant) {
        // Takes the latest request the shadow recorded, so a caller must let the SDK raise its
        // dialog first; the tests call settle before answering for that reason.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so on the
        // grant path the results need no filling.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Granting on the shadow application too keeps later permission checks in line with
            // the grant reported in the callback below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The answer goes straight into the activity's callback with the original request code, as
        // a real dialog would deliver it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Reads the whole file as UTF-8 so copied text can be compared exactly, including trailing
     * newlines.
     */
    private static String text(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    @Config(qualifiers = "fr")
    public void storagePermissionsGrantedAnswerLanguageAndDebugFile() throws Exception {
        // The debug file is written before the request so the job can read it into the reply's
        // debugFile field.
        File debug = new File(activity.getExternalFilesDir(null), "ckdebug.txt");
        Files.write(debug.toPath(), "{\"logLevel\":3}\n".getBytes(StandardCharsets.UTF_8));
        send(1, 1, new JSONObject());
        settle(50);
        // Confirms the job asked for both storage permissions, in STORAGE order, before the grant
        // is given.
        assertEquals(Arrays.asList(STORAGE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        answerPermissions(activity, true);
        JSONObject reply = awaitReply(1, 1);
        assertTrue(isSuc(reply));
        assertEquals("fr", data(reply).getString("language"));
        // The file was written with a trailing newline but the expected value has none, so the
        // reply carries the content without it.
        assertEquals("{\"logLevel\":3}", data(reply).getString("debugFile"));
        // With the grant given, no refuse event may appear on 6/1 within the 50 wait.
        assertNoReply(6, 1, 50);
    }

    @Test
    public void storagePermissionsRefusedFailAndSendTheRefuseEvent() throws Exception {
        send(1, 1, new JSONObject());
        settle(50);
        answerPermissions(activity, false);
        JSONObject reply = awaitReply(1, 1);
        assertFalse(isSuc(reply));
        // Without a locale qualifier the language is "en", and the debug file is reported as empty
        // even though the call failed.
        assertEquals("en", data(reply).getString("language"));
        assertEquals("", data(reply).getString("debugFile"));
        JSONObject event = data(awaitReply(6, 1));
        // The event is identified by the enum ordinal, so reordering EWCGTalvilinPHPEventIndex
        // changes the expected eventId.
        assertEquals(EWCGTalvilinPHPEventIndex.REFUSE_PERMISSIONS.ordinal(), event.getInt("eventId"));
        assertEquals("", event.getString("Info"));
    }

    @Test
    public void namedPermissionGrantedEchoesTheCallbackId() throws Exception {
        send(5, 3, new JSONObject().put("callbackId", 7).put("permession", Manifest.permission.CAMERA));
        settle(50);
        // Only the one permission named in the request is asked for, at index 0.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(activity, true);
        JSONObject reply = awaitReply(5, 3);
        assertTrue(isSuc(reply));
        // The callbackId sent (7) comes back unchanged, so the caller can match the answer to its
        // request.
        assertEquals(7, data(reply).getInt("callbackId"));
    }

    @Test
    public void namedPermissionFailsWhenRefusedOrUnnamed() throws Exception {
        send(5, 3, new JSONObject().put("callbackId", 8).put("permession", Manifest.permission.CAMERA));
        settle(50);
        answerPermissions(activity, false);
        JSONObject refused = awaitReply(5, 3);
        assertFalse(isSuc(refused));
        assertEquals(8, data(refused).getInt("callbackId"));

        // With an empty permission name no dialog is answered, yet a failing reply still arrives
        // and echoes callbackId 9.
        send(5, 3, new JSONObject().put("callbackId", 9).put("permession", ""));
        JSONObject unnamed = awaitReply(5, 3);
        assertFalse(isSuc(unnamed));
        assertEquals(9, data(unnamed).getInt("callbackId"));
    }

    @Test
    public void updateCheckSucceeds() throws Exception {
        send(1, 3, new JSONObject());
        JSONObject reply = awaitReply(1, 3);
        assertTrue(isSuc(reply));
        // The update check succeeds with no data object at all.
        assertTrue(reply.isNull("data"));
    }

    @Test
    public void exitGameAnswersWithoutKillingWhileTheTipBoxIsOn() throws Exception {
        send(1, 10, null);
        assertTrue(isSuc(awaitReply(1, 10)));
        // The job answers success without ending the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitTipBoxFlags() throws Exception {
        send(1, 11, null);
        // Exit tip flags: 1/11 reports isHave 1 and 1/13 reports isShow 0.
        assertEquals(1, data(awaitReply(1, 11)).getInt("isHave"));
        send(1, 13, null);
        assertEquals(0, data(awaitReply(1, 13)).getInt("isShow"));
    }

    @Test
    @Config(qualifiers = "de-w400dp-h700dp-xhdpi")
    public void sdkConfigValuesComeFromTheDeviceAndTheUdidStays() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 × 1,073,741,824 = 3,221,225,472 bytes, which must come back unchanged as
        // totalMemory.
        memory.totalMem = 3L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        send(1, 4, new JSONObject());
        JSONObject first = data(awaitReply(1, 4));
        // w400dp by h700dp at xhdpi (2× density) gives 800 × 1400 pixels.
        assertEquals("800x1400", first.getString("deviceResolution"));
        assertEquals("de", first.getString("language"));
        assertEquals(Build.VERSION.RELEASE, first.getString("osVersion"));
        assertEquals(Runtime.getRuntime().availableProcessors(), first.getInt("numCores"));
        assertEquals(3L << 30, first.getLong("totalMemory"));
        // The udid must be non-empty, and the second 1/4 call below must report the same value.
        assertFalse(first.getString("udid").isEmpty());
        send(1, 4, new JSONObject());
        assertEquals(first.getString("udid"), data(awaitReply(1, 4)).getString("udid"));
    }

    @Test
    public void streamingAssetFileIsCopiedToTheTarget() throws Exception {
        // The "copied" directory is not created here, so a successful copy means the job creates
        // missing parent directories.
        File target = new File(activity.getFilesDir(), "copied/readme.txt");
        send(1, 7, new JSONObject().put("srcFilePath", "streaming/readme.txt")
                .put("targetFilePath", target.getPath()).put("callbackId", 3));
        JSONObject reply = awaitReply(1, 7);
        assertTrue(isSuc(reply));
        assertEquals(3, data(reply).getInt("callbackId"));
        assertEquals("StreamingAssets test file\n", text(target));
    }

    @Test
    public void obbFileIsCopiedOutOfTheMainObb() throws Exception {
        String pkg = activity.getPackageName();
        // The main expansion file is placed where the job looks for it: external storage,
        // Android/obb/<package>, named main.<versionCode>.<package>.obb.
        File obb = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + pkg + "/main."
                + activity.getPackageManager().getPackageInfo(pkg, 0).versionCode + "." + pkg + ".obb");
        obb.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            // The entry sits under "assets/" while the request names "data/level.bin", so the job
            // looks up the given path under that prefix inside the archive.
            zip.putNextEntry(new ZipEntry("assets/data/level.bin"));
            zip.write("level one".getBytes(StandardCharsets.UTF_8));
        }
        File target = new File(activity.getFilesDir(), "obb/level.bin");
        send(1, 9, new JSONObject().put("srcFilePath", "data/level.bin")
                .put("targetFilePath", target.getPath()).put("callbackId", 4));
        JSONObject reply = awaitReply(1, 9);
        assertTrue(isSuc(reply));
        assertEquals(4, data(reply).getInt("callbackId"));
        // The reply also echoes the requested srcFilePath, not only the callbackId.
        assertEquals("data/level.bin", data(reply).getString("srcFilePath"));
        assertEquals("level one", text(target));
    }

    @Test
    public void deleteFileRemovesIt() throws Exception {
        File f = new File(activity.getFilesDir(), "save.dat");
        Files.write(f.toPath(), new byte[] {1});
        send(1, 8, new JSONObject().put("filePath", f.getPath()).put("callbackId", 5));
        JSONObject reply = awaitReply(1, 8);
        assertTrue(isSuc(reply));
        assertEquals(5, data(reply).getInt("callbackId"));
        // Success is checked on disk too: the file must be gone afterwards.
        assertFalse(f.exists());
    }

    @Test
    public void fileJobsFailWhenTheSourceIsMissing() throws Exception {
        File target = new File(activity.getFilesDir(), "none.txt");
        send(1, 7, new JSONObject().put("srcFilePath", "streaming/none.txt")
                .put("targetFilePath", target.getPath()).put("callbackId", 6));
        JSONObject asset = awaitReply(1, 7);
        assertFalse(isSuc(asset));
        // A missing asset still fails with the callbackId echoed (6).
        assertEquals(6, data(asset).getInt("callbackId"));
        send(1, 9, new JSONObject().put("srcFilePath", "data/none.bin")
                .put("targetFilePath", target.getPath()).put("callbackId", 6));
        assertFalse(isSuc(awaitReply(1, 9)));
        // Neither failed copy may leave a target file behind.
        assertFalse(target.exists());
        send(1, 8, new JSONObject().put("filePath", target.getPath()).put("callbackId", 6));
        JSONObject delete = awaitReply(1, 8);
        assertFalse(isSuc(delete));
        // Unlike the copy jobs, a failed delete of a missing file returns no data, so no
        // callbackId comes back.
        assertTrue(delete.isNull("data"));
    }

    @Test
    public void userCenterHasNoEntries() throws Exception {
        send(2, 6, new JSONObject().put("loginType", 0));
        JSONObject reply = awaitReply(2, 6);
        assertTrue(isSuc(reply));
        // No user center entries exist, so amount is 0.
        assertEquals(0, data(reply).getInt("amount"));
    }

    @Test
    public void userCenterEntryTextFailsForAnIndexPastTheAmount() throws Exception {
        // With an amount of 0, index 0 is already out of range, so the entry text request fails
        // with no data.
        send(2, 7, new JSONObject().put("index", 0).put("loginType", 0));
        JSONObject reply = awaitReply(2, 7);
        assertFalse(isSuc(reply));
        assertTrue(reply.isNull("data"));
    }

    @Test
    public void userCenterClickSucceeds() throws Exception {
        send(2, 8, new JSONObject().put("index", 0).put("loginType", 0));
        JSONObject reply = awaitReply(2, 8);
        assertTrue(isSuc(reply));
        assertTrue(reply.isNull("data"));
    }

    @Test
    public void storageSizeOfAPathIsItsAvailableKilobytes() throws Exception {
        String path = activity.getFilesDir().getPath();
        // registerStats takes total, free and available block counts; only the available count
        // (250) feeds the reported size.
        ShadowStatFs.registerStats(path, 1000, 300, 250);
        send(5, 6, new JSONObject().put("path", path));
        JSONObject reply = awaitReply(5, 6);
        assertTrue(isSuc(reply));
        // Size is available blocks × block size / 1024, as a string; with 4096-byte blocks that is
        // 250 × 4096 / 1024 = "1000".
        assertEquals(String.valueOf(250 * ShadowStatFs.BLOCK_SIZE / 1024), data(reply).getString("size"));
        send(5, 6, new JSONObject().put("path", path + "/missing"));
        // A path with no registered stats reports "0" rather than failing.
        assertEquals("0", data(awaitReply(5, 6)).getString("size"));
    }

    @Test
    public void storageSizeByType() throws Exception {
        // External storage must be mounted, or its sizes could not be read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 250);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 700, 600);
        // Expected block counts by typeId 1 to 5: data total, data available, external total,
        // external available, and 0 for type 5; the free counts 300 and 700 are never reported.
        int[] blocks = {1000, 250, 2000, 600, 0};
        for (int typeId = 1; typeId <= 5; typeId++) {
            send(5, 7, new JSONObject().put("typeId", typeId));
            JSONObject reply = awaitReply(5, 7);
            assertTrue(isSuc(reply));
            // The cast to long makes the multiplication run in long arithmetic before dividing by
            // 1024.
            assertEquals("typeId " + typeId, String.valueOf((long) blocks[typeId - 1] * ShadowStatFs.BLOCK_SIZE / 1024),
                    data(reply).getString("size"));
        }
    }
}
