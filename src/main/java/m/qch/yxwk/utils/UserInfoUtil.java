/*
 * Keeps the current user as a single JSON string under the key "userJson" in a private preferences
 * file named "User", and turns it back into a User with the Gson helpers. All state lives in the
 * static preferences handle, so the singleton only forwards calls to it.
 */
package m.qch.yxwk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.utils.GsonUtils;

import m.qch.yxwk.AApplication;
import m.qch.yxwk.models.User;

public class UserInfoUtil {

    /**
     * This is created when the class loads, so the application instance must already exist before
     * anything first touches this class.
     */
    private static SharedPreferences mShare = AApplication.getInstance().getSharedPreferences("User", Context.MODE_PRIVATE);
    private static UserInfoUtil  userInfoUtil;

    private UserInfoUtil(){
    }

    public static UserInfoUtil getInstance() {
        if (userInfoUtil == null) {
            synchronized (UserInfoUtil.class) {
                if (userInfoUtil == null) {
                    userInfoUtil = new UserInfoUtil();
                }
            }
        }
        return userInfoUtil;
    }

    public User getUser(){
        String json = mShare.getString("userJson","");
        // A missing or empty entry gives null, so callers must check the result before using it.
        if(json == null || "".equals(json)){
            return null;
        }else {
            return GsonUtils.parseJSON(json,User.class);
        }
    }

    public void setUser(User user){
        mShare.edit().putString("userJson",GsonUtils.toJSON(user)).commit();
    }
    public void setUser(String userJson){
        mShare.edit().putString("userJson",userJson).commit();
    }



}
