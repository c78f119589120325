/*
 * Callback for user-center initialization, with one method for success and one for failure;
 * SDKUserCenterMgr.init calls only onSuc.
 */
package com.sdk.usercenter;

    public interface _ISDKUserCenterInitCallBack {
        //TODO--------------------------------------------对外----------------------------------------------

        /**
         * 初始化成功
         */
        void onSuc();

        /**
         * 初始化失败
         */
        void onFail();

        //TODO---------------------------------------------------------------------------------------------
    }
