package com.ck.lib.tool.file;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.ck.lib.tool.CKLogMgr;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File work for Unity: copying a file out of the apk's assets or out of the main expansion (OBB)
 * file, checking and deleting. Every call finishes its work before it returns.
 */
public class CKFileMgr
{
	private static CKFileMgr _m_instance = new CKFileMgr();

	public static CKFileMgr getInstance()
	{
		if ( _m_instance == null )
		{
			_m_instance = new CKFileMgr();
		}

		return _m_instance;
	}

	//判断文件或目录是否存在
	public boolean isExists( String _path )
	{
		if ( _path == null || _path.isEmpty() )
		{
			return false;
		}

		return new File( _path ).exists();
	}

	/**
	 * _keepTopDir false deletes the path itself (a file, or a directory with everything in it);
	 * true empties a directory and keeps it. true when nothing that should go is left.
	 */
	public boolean deleteFileAndDir( String _path, boolean _keepTopDir )
	{
		if ( !isExists( _path ) )
		{
			CKLogMgr.getInstance().log( "CKFileMgr deleteFileAndDir 路径不存在：", _path + "" );
			return false;
		}

		File file = new File( _path );
		if ( _keepTopDir )
		{
			return _deleteChildren( file );
		}

		return _deleteChildren( file ) && file.delete();
	}

	/**
	 * Copies the asset _srcPath (relative to assets/) to the absolute _targetPath, creating its
	 * parent directories. A failed copy leaves no file at _targetPath.
	 */
	public boolean copyFilesForAssets( Activity _activity, String _srcPath, String _targetPath )
	{
		if ( _activity == null )
		{
			CKLogMgr.getInstance().logError( "CKFileMgr copyFilesForAssets 失败，_activity == null" );
			return false;
		}

		InputStream in = null;
		try
		{
			in = _activity.getAssets().open( _srcPath );
			return _copyToFile( in, _targetPath );
		}
		catch ( IOException e )
		{
			CKLogMgr.getInstance().logError( "CKFileMgr copyFilesForAssets 失败：", _srcPath, " ", e.toString() );
			return false;
		}
		finally
		{
			_close( in );
		}
	}

	/**
	 * Copies the zip entry _srcPath out of <obb dir>/main.<versionCode>.<packageName>.obb to the
	 * absolute _targetPath, creating its parent directories. The obb dir is the activity's, or
	 * <external storage>/Android/obb/<packageName> when the activity gives none. A failed copy
	 * leaves no file at _targetPath.
	 */
	public boolean copyFilesForOBB( Activity _activity, String _srcPath, String _targetPath )
	{
		if ( _activity == null )
		{
			CKLogMgr.getInstance().logError( "CKFileMgr copyFilesForOBB 失败，_activity == null" );
			return false;
		}

		ZipFile zipFile = null;
		InputStream in = null;
		try
		{
			int versionCode = _activity.getPackageManager().getPackageInfo( _activity.getPackageName(), 0 ).versionCode;
			File obbDir = _activity.getObbDir();
			if ( obbDir == null )
			{
				// getObbDir gives null while shared storage is unavailable (and always under
				// Robolectric); the expansion files' standard place is then used.
				obbDir = new File( Environment.getExternalStorageDirectory(), "Android/obb/" + _activity.getPackageName() );
			}
			File obbFile = new File( obbDir, "main." + versionCode + "." + _activity.getPackageName() + ".obb" );
			if ( !obbFile.exists() )
			{
				CKLogMgr.getInstance().logError( "CKFileMgr copyFilesForOBB 失败，OBB文件不存在：", obbFile.getPath() );
				return false;
			}

			zipFile = new ZipFile( obbFile );
			ZipEntry entry = zipFile.getEntry( _srcPath );
			if ( entry == null )
			{
				CKLogMgr.getInstance().logError( "CKFileMgr copyFilesForOBB 失败，OBB中没有：", _srcPath );
				return false;
			}

			in = zipFile.getInputStream( entry );
			return _copyToFile( in, _targetPath );
		}
		catch ( PackageManager.NameNotFoundException | IOException e )
		{
			CKLogMgr.getInstance().logError( "CKFileMgr copyFilesForOBB 失败：", _srcPath, " ", e.toString() );
			return false;
		}
		finally
		{
			_close( in );
			if ( zipFile != null )
			{
				try
				{
					zipFile.close();
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Writes the stream to _targetPath; on a write error the partial file is removed.
	 */
	private boolean _copyToFile( InputStream _in, String _targetPath )
	{
		File target = new File( _targetPath );
		File parent = target.getParentFile();
		if ( parent != null && !parent.exists() && !parent.mkdirs() )
		{
			CKLogMgr.getInstance().logError( "CKFileMgr 创建目录失败：", parent.getPath() );
			return false;
		}

		try ( OutputStream out = new FileOutputStream( target ) )
		{
			byte[] buffer = new byte[8192];
			int count;
			while ( ( count = _in.read( buffer ) ) != -1 )
			{
				out.write( buffer, 0, count );
			}
		}
		catch ( IOException e )
		{
			// the stream is closed by now, so the partial file can go
			CKLogMgr.getInstance().logError( "CKFileMgr 写文件失败：", _targetPath, " ", e.toString() );
			target.delete();
			return false;
		}
		return true;
	}

	/**
	 * Deletes everything inside a directory; a plain file has nothing inside.
	 */
	private boolean _deleteChildren( File _dir )
	{
		File[] children = _dir.listFiles();
		if ( children == null )
		{
			return true;
		}

		boolean isAllDeleted = true;
		for ( int i = 0; i < children.length; i++ )
		{
			if ( !_deleteChildren( children[i] ) || !children[i].delete() )
			{
				isAllDeleted = false;
			}
		}

		return isAllDeleted;
	}

	private void _close( Closeable _closeable )
	{
		if ( _closeable == null )
		{
			return;
		}

		try
		{
			_closeable.close();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}
}
