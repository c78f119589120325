/*
 * Carries one recharge order from the game to the payment layer: order, account, character,
 * server, balance, item and price details, plus platform, game, channel, campaign and signing
 * settings. Every value is set once by the constructor and then only read back through getters,
 * since the class has no setters. Nothing is validated or converted, so strings arrive exactly as
 * passed, null included.
 */
package com.sdk.pay;

/**
 * 游戏充值时传入游戏数据和账号信息
 */
public class SDKPayGameData {
    /**
     * 游戏订单号
     */
    private String _m_sGameOrderId;
    /**
     * 游戏账号ID
     */
    private String _m_sAccountId;
    /**
     * 游戏角色ID
     */
    private String _m_sPlayerId;
    /**
     * 游戏角色名
     */
    private String _m_sPlayerName;
    /**
     * 游戏角色等级
     */
    private String _m_sPlayerLevel;
    /**
     * 游戏服务器ID
     */
    private String _m_sServerId;
    /**
     * 游戏服务器名
     */
    private String _m_sServerName;
    /**
     * 游戏角色所在组名
     */
    private String _m_sPartName;
    /**
     * 游戏vip等级
     */
    private String _m_sVipLevel;
    /**
     * 游戏中的钻石数量
     */
    private String _m_sGem;
    /**
     * 游戏中的银币数量
     */
    private String _m_sSilver;
    /**
     * 增点数量
     */
    private String _m_sMoney;
    /**
     * 增值符号
     */
    private String _m_sCurrency;
    /**
     * SDK的商品ID
     */
    private String _m_sSDKProductId;
    /**
     * 游戏中的商品ID
     */
    private String _m_sGameProductId;
    /**
     * 游戏中的商品名
     */
    private String _m_sGameProductName;
    /**
     * SDK的商品价格
     */
    private String _m_sSDKValue;
    /**
     * 充值结果回调URL
     */
    private String _m_sRechargeCallBackUrl;



    /**
     * SDK平台id
     */
    private int _m_iPlatformID = 0;
    /**
     * 游戏ID
     */
    private int _m_iGameID = 0;
    /**
     * 运营商
     */
    private String _m_sCarrier = "";
    /**
     * 渠道号
     */
    private String _m_sChannal = "";
    /**
     * 活动号
     */
    private String _m_sAdfrom1 = "";
    /**
     * 活动号
     */
    private String _m_sAdfrom2 = "";
    /**
     * 充值私钥
     */
    private String _m_sRsaprivateKey = "";
    /**
     * 充值验证订单地址
     */
    private String _m_sRechargeSignUrl = "";
    /**
     * 充值验证key
     */
    private String _m_sRechargeSignKey = "";


    /**
     * Arguments map one-to-one, in order, onto the fields; the 0 and empty-string defaults on the
     * last nine fields are always overwritten, even by null, so they never survive construction.
     */
    public SDKPayGameData(String _gameOrderId, String _gameAccountId, String _gamePlayerId, String _gamePlayerName,
                          String _gamePlayerLevel, String _gameServerId, String _gameServerName, String _gamePartName,
                          String _gameVipLevel, String _gameGemNum, String _gameSilverNum, String _money,
                          String _currency, String _sdkProductId, String _gameProductId, String _gameProductName,
                          String _sdkValue, String _rechargeCallBackUrl, int _platformID, int _gameId,
                          String _carrier, String _channal, String _adfrom1, String _adfrom2,
                          String _rsaprivateKey, String _rechargeSignUrl, String _rechargeSignKey) {
        // 游戏订单号
        _m_sGameOrderId = _gameOrderId;
        // 游戏账号ID
        _m_sAccountId = _gameAccountId;
        // 游戏角色ID
        _m_sPlayerId = _gamePlayerId;
        // 游戏角色名
        _m_sPlayerName = _gamePlayerName;
        // 游戏角色等级
        _m_sPlayerLevel = _gamePlayerLevel;
        // 游戏服务器ID
        _m_sServerId = _gameServerId;
        // 游戏服务器名
        _m_sServerName = _gameServerName;
        // 游戏角色所在组名
        _m_sPartName = _gamePartName;
        // 游戏vip等级
        _m_sVipLevel = _gameVipLevel;
        // 游戏中的钻石数量
        _m_sGem = _gameGemNum;
        // 游戏中的银币数量
        _m_sSilver = _gameSilverNum;
        // 增点数量
        _m_sMoney = _money;
        // 增值符号
        _m_sCurrency = _currency;
        // SDK的商品ID
        _m_sSDKProductId = _sdkProductId;
        // 游戏中的商品ID
        _m_sGameProductId = _gameProductId;
        // 游戏中的商品名
        _m_sGameProductName = _gameProductName;
        // SDK的商品价格
        _m_sSDKValue = _sdkValue;
        // 充值结果回调URL
        _m_sRechargeCallBackUrl = _rechargeCallBackUrl;


        // SDK平台id
        _m_iPlatformID  = _platformID;
        // 游戏ID
        _m_iGameID  = _gameId;
        // 运营商
        _m_sCarrier = _carrier;
        // 渠道号
        _m_sChannal  = _channal;
        // 活动号
        _m_sAdfrom1 = _adfrom1;
        // 活动号
        _m_sAdfrom2 = _adfrom2;
        // 充值私钥
        _m_sRsaprivateKey  = _rsaprivateKey;
        // 充值验证订单地址
        _m_sRechargeSignUrl = _rechargeSignUrl;
        // 充值验证key
        _m_sRechargeSignKey = _rechargeSignKey;
    }

    /**
     * 获取游戏订单号
     * @return
     */
    public String getGameOrderId() {
        // Returned as stored; the constructor neither trims nor checks it, so an empty order ID
        // passes through unchanged.
        return _m_sGameOrderId;
    }

    /**
     * 获取游戏账号ID
     * @return
     */
    public String getGameAccountId() {
        return _m_sAccountId;
    }

    /**
     * 获取游戏角色ID
     * @return
     */
    public String getGamePlayerId() {
        return _m_sPlayerId;
    }

    /**
     * 获取游戏角色名
     * @return
     */
    public String getGamePlayerName() {
        return _m_sPlayerName;
    }

    /**
     * 获取游戏角色等级
     * @return
     */
    public String getGamePlayerLevel() {
        // Level is kept as a string, not a number, so comparing two levels as text puts "10"
        // before "9" unless the caller parses them first.
        return _m_sPlayerLevel;
    }

    /**
     * 获取游戏服务器ID
     * @return
     */
    public String getGameServerId() {
        return _m_sServerId;
    }

    /**
     * 获取游戏服务器名
     * @return
     */
    public String getGameServerName() {
        return _m_sServerName;
    }

    /**
     * 获取游戏角色所在组名
     * @return
     */
    public String getGamePartName() {
        return _m_sPartName;
    }

    /**
     * 获取游戏vip等级
     * @return
     */
    public String getGameVipLevel() {
        return _m_sVipLevel;
    }

    /**
     * 获取游戏中的钻石数量
     * @return
     */
    public String getGameGemNum() {
        // Gem and silver counts are strings too; a caller that needs arithmetic has to parse them
        // and handle null or non-numeric text.
        return _m_sGem;
    }

    /**
     * 获取游戏中的银币数量
     * @return
     */
    public String getGameSilverNum() {
        return _m_sSilver;
    }

    /**
     * 获取增点数量
     * @return
     */
    public String getMoneyNum() {
        // Returns the _money argument as the exact string passed, with no numeric parsing or
        // rounding.
        return _m_sMoney;
    }

    /**
     * 获取增值符号
     * @return
     */
    public String getGameResNum() {
        // Returns the value passed as _currency, the thirteenth constructor argument.
        return _m_sCurrency;
    }

    /**
     * 获取SDK的商品ID
     * @return
     */
    public String getSDKProductId() {
        // The SDK product ID and the game product ID are separate fields; neither is derived from
        // the other.
        return _m_sSDKProductId;
    }

    /**
     * 获取游戏中的商品ID
     * @return
     */
    public String getGameProductId() {
        return _m_sGameProductId;
    }

    /**
     * 获取游戏中的商品名
     * @return
     */
    public String getGameProductName() {
        return _m_sGameProductName;
    }

    /**
     * SDK的商品价格
     * @return
     */
    public String getSDKValue() {
        // The price stays a string as given, so its format, such as a decimal point, is whatever
        // the caller supplied.
        return _m_sSDKValue;
    }

    /**
     * 充值结果回调URL
     * @return
     */
    public String getRechargeCallBackUrl() {
        // The callback URL is only stored; nothing here contacts it.
        return _m_sRechargeCallBackUrl;
    }

    /**
     * 获取SDK平台id
     * @return
     */
    public int getPlatformId() {
        // Platform and game IDs are the only int fields; both hold whatever the constructor
        // received, 0 included.
        return _m_iPlatformID;
    }

    /**
     * 获取游戏ID
     * @return
     */
    public int getGameId() {
        return _m_iGameID;
    }

    /**
     * 获取运营商
     * @return
     */
    public String getCarrier() {
        // Carrier and channel replace their empty defaults with the constructor arguments, so null
        // is possible here.
        return _m_sCarrier;
    }

    /**
     * 获取渠道号
     * @return
     */
    public String getChannal() {
        return _m_sChannal;
    }

    /**
     * 获取活动号
     * @return
     */
    public String getAdfrom1() {
        // The two campaign fields are independent; getAdfrom1 and getAdfrom2 each return only
        // their own argument.
        return _m_sAdfrom1;
    }

    /**
     * 获取活动号
     * @return
     */
    public String getAdfrom2() {
        return _m_sAdfrom2;
    }

    /**
     * 获取RSAKey
     * @return
     */
    public String getRSAKey() {
        // Returns the _rsaprivateKey argument as stored; the class keeps it in a plain field and
        // does no signing itself.
        return _m_sRsaprivateKey;
    }

    /**
     * 获取充值验证订单地址
     * @return
     */
    public String getRechargeSignUrl() {
        return _m_sRechargeSignUrl;
    }

    /**
     * 获取充值验证key
     * @return
     */
    public String getRechargeSignKey() {
        // Returns the _rechargeSignKey argument; like getRechargeSignUrl it is only held for other
        // code, and this class makes no network or signing calls.
        return _m_sRechargeSignKey;
    }
}
