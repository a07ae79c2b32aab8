package com.ixvoto.tieren.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets or deletes this device's JPush alias. Each request carries a sequence number.
 */
public class TagAliasOperatorHelper {

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /** The caller increments it before each request. */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {}

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Only alias actions ACTION_SET and ACTION_DELETE are carried out.
     */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (!bean.isAliasAction) return;
        if (bean.action == ACTION_SET) {
            JPushInterface.setAlias(context, sequence, bean.alias);
        } else if (bean.action == ACTION_DELETE) {
            JPushInterface.deleteAlias(context, sequence);
        }
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
