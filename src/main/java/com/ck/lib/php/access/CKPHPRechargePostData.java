/*
 * Holds the fourteen string values of one recharge request as a record that cannot change after
 * construction. The constructor copies each argument into a private field, and the getters hand
 * the values back unchanged. Nothing is parsed, checked or combined here, so amounts, counts and
 * ids keep whatever text the caller passed, including null or empty strings.
 */
package com.ck.lib.php.access;

public class CKPHPRechargePostData {
    //渠道id
    private String _m_sAdfrom1;
    //子渠道id
    private String _m_sAdfrom2;
    //游戏id
    private String _m_sGameId;
    //运营商
    private String _m_sCarrier;
    //平台id
    private String _m_sPlatformId;
    //充值签名的url
    private String _m_sRechargeSignUrl;
    //充值签名的key
    private String _m_sRechargeSignKey;
    //账号id
    private String _m_sAccountId;
    //玩家id
    private String _m_sPlayerId;
    //真实货币
    private String _m_sMoney;
    //货币类型
    private String _m_sCurrency;
    //区服id
    private String _m_sServerId;
    //游戏内数量
    private String _m_sNum;
    //游戏内商品
    private String _m_sGameProductId;

    /**
     * The arguments are positional and all typed String, so swapping two neighbours such as money
     * and currency still compiles. Callers must keep this exact order.
     */
    public CKPHPRechargePostData(
            String _adfrom1, String _adfrom2,
            String _gameId, String _carrier, String _platformId,
            String _rechargeSignUrl, String _rechargeSignKey,
            String _accountId, String _playerId,
            String _money, String _currency,
            String _serverId, String _num, String _gameProductId
    ) {
        this._m_sAdfrom1 = _adfrom1;
        this._m_sAdfrom2 = _adfrom2;

        this._m_sGameId = _gameId;
        this._m_sCarrier = _carrier;
        this._m_sPlatformId = _platformId;

        // The signing URL and key are stored next to the order fields and come back only through
        // their getters. No signature is computed in this class.
        this._m_sRechargeSignUrl=_rechargeSignUrl;
        this._m_sRechargeSignKey=_rechargeSignKey;

        this._m_sAccountId = _accountId;
        this._m_sPlayerId = _playerId;

        // Money and in-game quantity are kept as text, so a value like "6.00" stays exactly as
        // given. Any numeric conversion is left to whoever reads it.
        this._m_sMoney = _money;
        this._m_sCurrency = _currency;
        this._m_sServerId = _serverId;
        this._m_sNum = _num;
        this._m_sGameProductId = _gameProductId;
    }

    /**
     * Every getter returns its field as stored, with no copying or defaulting, so a null passed to
     * the constructor comes back as null.
     */
    public String getAdfrom1() {
        return _m_sAdfrom1;
    }

    public String getAdfrom2() {
        return _m_sAdfrom2;
    }

    public String getGameId() {
        return _m_sGameId;
    }

    public String getCarrier() {
        return _m_sCarrier;
    }

    public String getPlatformId() {
        return _m_sPlatformId;
    }

    public String getRechargeSignUrl(){
        return _m_sRechargeSignUrl;
    }

    public String getRechargeSignKey(){
        return _m_sRechargeSignKey;
    }

    public String getAccountId() {
        return _m_sAccountId;
    }

    public String getPlayerId() {
        return _m_sPlayerId;
    }

    public String getMoney() {
        return _m_sMoney;
    }

    public String getCurrency() {
        return _m_sCurrency;
    }

    public String getServerId() {
        return _m_sServerId;
    }

    public String getNum() {
        return _m_sNum;
    }

    public String getGameProductId() {
        return _m_sGameProductId;
    }
}
