// Stand-in for Google Play's In-app Billing (AIDL v3) SDK, written for this project from its call
// sites; not the vendor's code. It plays the Play Store's billing service inside the test process.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Billing service that a test or the example binds to the intent
 * "com.android.vending.billing.InAppBillingService.BIND" of package "com.android.vending".
 * <p>
 * It answers unpaid: getBuyIntent refuses with RESPONSE_CODE 3 (billing unavailable) until the
 * test calls setPaid(true). Paid, it records a purchase and hands out a BUY_INTENT PendingIntent
 * for the activity intent ACTION_PURCHASE, which carries INAPP_PURCHASE_DATA and
 * INAPP_DATA_SIGNATURE; the host answering that screen with RESULT_OK hands those extras back.
 * A product bought and not yet consumed answers 7 and is listed by getPurchases until
 * consumePurchase takes its token. getSkuDetails lists only the products given a price with
 * setPrice. The signature is the Base64 of the data's SHA-256 digest (no key).
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub
{
	/** Action of the purchase screen's activity intent inside BUY_INTENT. */
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

	private static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	private static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
	private static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

	private final Context _m_context;
	private boolean _m_bIsPaid = false;
	private int _m_iOrderCount = 0;
	// productId -> price text
	private final Map<String, String> _m_mapPrice = new LinkedHashMap<String, String>();
	// purchaseToken -> { productId, purchase data JSON, signature }, owned and not consumed
	private final Map<String, String[]> _m_mapOwned = new LinkedHashMap<String, String[]>();

	public BillingServiceStandIn( Context _context )
	{
		_m_context = _context;
	}

	/**
	 * Test control: true lets getBuyIntent hand out a buy intent (the account can pay).
	 */
	public synchronized void setPaid( boolean _isPaid )
	{
		_m_bIsPaid = _isPaid;
	}

	/**
	 * Test control: the price text getSkuDetails reports for a product.
	 */
	public synchronized void setPrice( String _productId, String _price )
	{
		_m_mapPrice.put( _productId, _price );
	}

	@Override
	public synchronized Bundle getBuyIntent( int apiVersion, String packageName, String sku, String type, String developerPayload )
	{
		Bundle result = new Bundle();
		if( _findOwnedToken( sku ) != null )
		{
			result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED );
			return result;
		}
		if( !_m_bIsPaid )
		{
			result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE );
			return result;
		}

		_m_iOrderCount++;
		String purchaseToken = UUID.randomUUID().toString();
		String purchaseData;
		try
		{
			JSONObject purchase = new JSONObject();
			purchase.put( "orderId", "GPA.STANDIN-" + _m_iOrderCount );
			purchase.put( "packageName", packageName );
			purchase.put( "productId", sku );
			purchase.put( "purchaseTime", System.currentTimeMillis() );
			purchase.put( "purchaseState", 0 );
			purchase.put( "developerPayload", developerPayload );
			purchase.put( "purchaseToken", purchaseToken );
			purchaseData = purchase.toString();
		}
		catch( JSONException e )
		{
			result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_ERROR );
			return result;
		}
		String signature = _sign( purchaseData );
		_m_mapOwned.put( purchaseToken, new String[] { sku, purchaseData, signature } );

		Intent purchaseScreen = new Intent( ACTION_PURCHASE );
		purchaseScreen.putExtra( "INAPP_PURCHASE_DATA", purchaseData );
		purchaseScreen.putExtra( "INAPP_DATA_SIGNATURE", signature );
		PendingIntent buyIntent = PendingIntent.getActivity( _m_context, 0, purchaseScreen, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE );

		result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK );
		result.putParcelable( "BUY_INTENT", buyIntent );
		return result;
	}

	@Override
	public synchronized Bundle getPurchases( int apiVersion, String packageName, String type, String continuationToken )
	{
		ArrayList<String> dataList = new ArrayList<String>();
		ArrayList<String> signatureList = new ArrayList<String>();
		for( String[] owned : _m_mapOwned.values() )
		{
			dataList.add( owned[1] );
			signatureList.add( owned[2] );
		}
		Bundle result = new Bundle();
		result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK );
		result.putStringArrayList( "INAPP_PURCHASE_DATA_LIST", dataList );
		result.putStringArrayList( "INAPP_DATA_SIGNATURE_LIST", signatureList );
		return result;
	}

	@Override
	public synchronized int consumePurchase( int apiVersion, String packageName, String purchaseToken )
	{
		if( purchaseToken == null || _m_mapOwned.remove( purchaseToken ) == null )
		{
			return BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	@Override
	public synchronized Bundle getSkuDetails( int apiVersion, String packageName, String type, Bundle skusBundle )
	{
		Bundle result = new Bundle();
		ArrayList<String> skuList = ( skusBundle == null ) ? null : skusBundle.getStringArrayList( "ITEM_ID_LIST" );
		if( skuList == null )
		{
			result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_DEVELOPER_ERROR );
			return result;
		}
		ArrayList<String> detailsList = new ArrayList<String>();
		try
		{
			for( String sku : skuList )
			{
				String price = _m_mapPrice.get( sku );
				if( price == null )
				{
					continue;
				}
				JSONObject details = new JSONObject();
				details.put( "productId", sku );
				details.put( "price", price );
				detailsList.add( details.toString() );
			}
		}
		catch( JSONException e )
		{
			result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_ERROR );
			return result;
		}
		result.putInt( "RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK );
		result.putStringArrayList( "DETAILS_LIST", detailsList );
		return result;
	}

	// token of an owned, unconsumed purchase of the product, or null
	private String _findOwnedToken( String _productId )
	{
		for( Map.Entry<String, String[]> entry : _m_mapOwned.entrySet() )
		{
			if( _productId != null && _productId.equals( entry.getValue()[0] ) )
			{
				return entry.getKey();
			}
		}
		return null;
	}

	// Base64 of the SHA-256 digest of the purchase data
	private String _sign( String _purchaseData )
	{
		try
		{
			byte[] digest = MessageDigest.getInstance( "SHA-256" ).digest( _purchaseData.getBytes( StandardCharsets.UTF_8 ) );
			return Base64.encodeToString( digest, Base64.NO_WRAP );
		}
		catch( NoSuchAlgorithmException e )
		{
			throw new IllegalStateException( e );
		}
	}
}
