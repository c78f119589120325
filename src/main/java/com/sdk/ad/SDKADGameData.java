/*
 * Immutable holder for eleven player and server fields, all kept as strings and returned unchanged
 * by the getters.
 */
package com.sdk.ad;

/**
 *  平台Ad固定数据
 *  AccountId , ServerId, ServerName, PlayerId, PlayerName,
 *  PlayerLevel, PartName, VipLevel, Gem, Silver, CreateRole_time
 */
public class SDKADGameData {

    /**
     * The empty-string defaults are always overwritten by the constructor, so a null argument
     * stays null and reaches callers of the matching getter.
     */
    private String _m_sAccountId = "";
    private String _m_sServerId = "";
    private String _m_sServerName = "";
    private String _m_sPlayerId = "";
    private String _m_sPlayerName = "";
    /**
     * Level, VIP level, gem and silver are stored as text, so callers needing numbers must parse
     * them.
     */
    private String _m_sPlayerLevel = "";
    private String _m_sPartName = "";
    private String _m_sVipLevel = "";
    private String _m_sGem = "";
    private String _m_sSilver = "";
    private String _m_sCreateRoleTime = "";


    /**
     * All eleven parameters are Strings, so swapping two in a call compiles silently; the argument
     * order must match the field order listed in the class comment.
     */
    public SDKADGameData(String _accountId, String _serverId,
                         String _serverName, String _playerId, String _playerName, String _playerLevel,
                            String _partName, String _vipLevel, String _gem,
                            String _silver, String _createRoleTime)
    {
        _m_sAccountId = _accountId;
        _m_sServerId = _serverId;
        _m_sServerName = _serverName;
        _m_sPlayerId = _playerId;
        _m_sPlayerName = _playerName;
        _m_sPlayerLevel = _playerLevel;
        _m_sPartName = _partName;
        _m_sVipLevel = _vipLevel;
        _m_sGem = _gem;
        _m_sSilver = _silver;
        _m_sCreateRoleTime = _createRoleTime;
    }

    public String getAccountId()
    {
        return _m_sAccountId;
    }

    public String getServerId()
    {
        return _m_sServerId;
    }

    public String getServerName()
    {
        return _m_sServerName;
    }

    public String getPlayerId()
    {
        return _m_sPlayerId;
    }

    public String getPlayerName()
    {
        return _m_sPlayerName;
    }

    public String getPlayerLevel()
    {
        return _m_sPlayerLevel;
    }

    public String getPartName()
    {
        return _m_sPartName;
    }

    public String getVipLevel()
    {
        return _m_sVipLevel;
    }

    public String getGem()
    {
        return _m_sGem;
    }

    public String getSilver()
    {
        return _m_sSilver;
    }

    public String getCreateRoleTime()
    {
        return _m_sCreateRoleTime;
    }
}
