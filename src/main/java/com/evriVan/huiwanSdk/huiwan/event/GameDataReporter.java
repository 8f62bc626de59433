/*
 * Builds one GameRoleInfo from a UserGameData snapshot and sends it to a single Chopper event
 * chosen by the numeric data type. Level-up and role creation are also reported to
 * GameReportHelper. The class keeps no state, so each call stands alone, and the caller picks the
 * event only through getDataType.
 */
package com.evriVan.huiwanSdk.huiwan.event;

import com.bytedance.applog.GameReportHelper;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.yd.chopper.bean.GameRoleInfo;
import com.yd.chopper.sdk.Chopper;

/**
 * @Description: 角色数据上报
 */
public class GameDataReporter {

    /**
     * 上报游戏数据
     *
     * @param roleData 角色数据，按数据类型上报对应事件
     */
    public static void reportGameData(UserGameData roleData) {
        // The role object is filled for every type, even update start and end, which send none of
        // it.
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.setServerId(String.valueOf(roleData.getServerID()));
        gameRoleInfo.setRoleId(roleData.getRoleID());
        gameRoleInfo.setRoleName(roleData.getRoleName());
        gameRoleInfo.setGameLevel(roleData.getRoleLevel());
        gameRoleInfo.setVip(roleData.getPayLevel());
        gameRoleInfo.setgMoney(roleData.getgMoney());
        gameRoleInfo.setGrade(roleData.getGrade());
        gameRoleInfo.setPower(roleData.getPower());
        gameRoleInfo.setSex(roleData.getSex());
        // Types outside 1 to 7 fall through to default and report nothing, without any error.
        switch (roleData.getDataType()) {
            //登录
            case 1:
                Chopper.gameLogin(roleData.getUserID(), roleData.getUserName(), gameRoleInfo);
                break;
            //更新开始
            case 2:
                Chopper.updateStart();
                break;
            //更新结束
            case 3:
                Chopper.updateEnd();
                break;
            //新手引导
            case 4:
                Chopper.guide(gameRoleInfo, roleData.getUserID(), roleData.getUserName(), roleData.getStep(), roleData.getStatus());
                break;
            //等级提升
            case 5:
                // The level passed to GameReportHelper is parsed as an int, so the role's level
                // must be a plain integer such as "12". A value like "12a" or null throws
                // NumberFormatException out of this method after the Chopper call has already gone
                // out.
                Chopper.levelUp(gameRoleInfo, roleData.getUserID(), roleData.getUserName());
                //头条等级提升事件
                GameReportHelper.onEventUpdateLevel(Integer.parseInt(gameRoleInfo.getGameLevel()));
                break;
            //创建角色
            case 6:
                Chopper.createRole(gameRoleInfo, roleData.getUserID(), roleData.getUserName());
                //头条创建角色上报
                GameReportHelper.onEventCreateGameRole(gameRoleInfo.getRoleId());
                break;
            //获得货币
            case 7:
                Chopper.gMoney(gameRoleInfo, roleData.getUserID(), roleData.getUserName(), roleData.getProductId());
                break;
            default:
                break;
        }
    }
}
