/*
 * Holds the signed-in user's profile and converts it to and from a JSON string. from fills this
 * object in place and returns it, toString writes the JSON back out, and removeInfo resets fields
 * to the constructor defaults. For a visitor, the account and password are left out of the JSON
 * and cleared on reset.
 */
package com.ixvoto.tieren.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientUser {

    public String account;
    public String password;
    public String userId;
    public String name;
    public String nick;
    public String unionId;
    public String head;
    public String phone;
    public int sex;
    public String birth;
    public int height;
    public float weight;
    public String level;
    public String status;
    public String points;// 以前的数据
    public String sign;
    public String contact;//联系方式

    public String user_points;//最新的积分
    public String user_lev;//最新的等级
    public String user_sign;//最新的个性签名
    public String userType;//用户类型

    public boolean isVisitor = false;// 是否为游客

    /**
     * account, password and phone are not set here and stay null; the other strings start empty
     * and sex, birth and level get fixed defaults.
     */
    public ClientUser(String userId) {
        this.userId = userId;
        this.name = "";
        this.nick = "";
        this.unionId = "";
        this.head = "";
        this.sex = 1;
        this.birth = "1991-01-01";
        this.height = 0;
        this.weight = 0;
        this.level = "A";
        this.status = "";
        this.points = "";
        this.sign = "";
        this.contact = "";

        user_points="";
        user_lev="";
        user_sign="";

        userType = "";
    }

    /**
     * Overwrites fields from the JSON and returns this for chaining. Missing keys become "" for
     * strings, 1 for sex and 0 for height and weight. contact and isVisitor are never read, so
     * they keep their current values. If the text is not a valid JSON object, the exception is
     * printed and no field changes.
     */
    public ClientUser from(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            account = jsonObject.optString("account");
            password = jsonObject.optString("password");
            userId = jsonObject.optString("userId");
            name = jsonObject.optString("name");
            nick = jsonObject.optString("nick");
            unionId = jsonObject.optString("unionId");
            head = jsonObject.optString("head");
            phone = jsonObject.optString("phone");
            sex = jsonObject.optInt("sex", 1);
            birth = jsonObject.optString("birth");
            height = jsonObject.optInt("height", 0);
            // JSON numbers come back as double and are narrowed to float; for example 65.5 stays
            // 65.5.
            weight = (float) jsonObject.optDouble("weight", 0);
            level = jsonObject.optString("level");
            status = jsonObject.optString("status");
            points = jsonObject.optString("points");
            sign = jsonObject.optString("sign");

            user_points = jsonObject.optString("user_points");
            user_lev = jsonObject.optString("user_lev");
            user_sign = jsonObject.optString("user_sign");

            userType = jsonObject.optString("userType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Serialises every field except contact and isVisitor, so a round trip through
     * from(toString()) keeps the old contact value and the visitor flag of the receiving object.
     */
    @Override
    public String toString() {
        String ret;
        try {
            JSONObject jsonObject = new JSONObject();
            // A visitor's account and password are written as "" so that their credentials are
            // never part of the stored string.
            jsonObject.put("account", notNull(isVisitor ? "" : account));
            jsonObject.put("password", notNull(isVisitor ? "" : password));
            jsonObject.put("userId", notNull(userId));
            jsonObject.put("name", notNull(name));
            jsonObject.put("nick", notNull(nick));
            jsonObject.put("unionId", notNull(unionId));
            jsonObject.put("head", notNull(head));
            jsonObject.put("phone", notNull(phone));
            jsonObject.put("sex", sex);
            jsonObject.put("birth", notNull(birth));
            jsonObject.put("height", height);
            jsonObject.put("weight", weight);
            jsonObject.put("level", notNull(level));
            jsonObject.put("status", notNull(status));
            jsonObject.put("points", notNull(points));
            jsonObject.put("sign", notNull(sign));

            jsonObject.put("user_points", notNull(user_points));
            jsonObject.put("user_lev", notNull(user_lev));
            jsonObject.put("user_sign", notNull(user_sign));
            jsonObject.put("userType", notNull(userType));

            ret = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // Fallback text built by hand with single-quoted keys and values, in the same field
            // order as above; numeric fields are written without quotes.
            ret = "{'account':'" + notNull(isVisitor ? "" : account) + "'" +
                    ",'password':'" + notNull(isVisitor ? "" : password) + "'" +
                    ",'userId':'" + notNull(userId) + "'" +
                    ",'name':'" + notNull(name) + "'" +
                    ",'nick':'" + notNull(nick) + "'" +
                    ",'unionId':'" + notNull(unionId) + "'" +
                    ",'head':'" + notNull(head) + "'" +
                    ",'phone':'" + notNull(phone) + "'" +
                    ",'sex':" + sex +
                    ",'birth':'" + notNull(birth) + "'" +
                    ",'height':" + height +
                    ",'weight':" + weight +
                    ",'level':'" + notNull(level) + "'" +
                    ",'status':'" + notNull(status) + "'" +
                    ",'points':'" + notNull(points) + "'" +
                    ",'sign':'" + notNull(sign) + "'" +
                    ",'user_points':'" + notNull(user_points) + "'" +
                    ",'user_lev':'" + notNull(user_lev) + "'" +
                    ",'user_sign':'" + notNull(user_sign) + "'" +
                    ",'userType':'" + notNull(userType) + "'}";
        }
        return ret;
    }

    /**
     * Clears the profile but keeps account for registered users so it can be offered again; phone
     * is not reset.
     */
    public void removeInfo() {
        password = "";
        userId = "";
        name = "";
        nick = "";
        unionId = "";
        head = "";
        sex = 1;
        birth = "1991-01-01";
        height = 0;
        weight = 0;
        level = "A";
        status = "";
        points = "";
        sign = "";
        contact = "";

        user_points="";
        user_lev="";
        userType = "";
        user_sign = "";
        if (isVisitor) account = "";
    }

    /**
     * Maps null to "" so that null fields serialise as empty strings rather than being dropped or
     * failing.
     */
    private String notNull(String src) {
        if (src == null) src = "";
        return src;
    }

}
