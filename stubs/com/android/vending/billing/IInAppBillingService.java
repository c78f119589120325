// Stand-in for Google Play's In-app Billing (AIDL v3) SDK, written for this project from its call
// sites; not the vendor's code. It holds the four calls SDKGoogleWalletLib makes, in the shape the
// aidl tool would give them.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The billing service interface that SDKGoogleWalletLib binds to (API version 3, type "inapp").
 */
public interface IInAppBillingService extends IInterface
{
	Bundle getBuyIntent( int apiVersion, String packageName, String sku, String type, String developerPayload ) throws RemoteException;

	Bundle getPurchases( int apiVersion, String packageName, String type, String continuationToken ) throws RemoteException;

	int consumePurchase( int apiVersion, String packageName, String purchaseToken ) throws RemoteException;

	Bundle getSkuDetails( int apiVersion, String packageName, String type, Bundle skusBundle ) throws RemoteException;

	/**
	 * Base of a service living in this process: the bound binder is the service itself.
	 */
	abstract static class Stub extends Binder implements IInAppBillingService
	{
		/**
		 * The binder itself when it is a billing service; null for null or any other binder.
		 */
		public static IInAppBillingService asInterface( IBinder obj )
		{
			if( obj instanceof IInAppBillingService )
			{
				return (IInAppBillingService) obj;
			}
			return null;
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}
}
