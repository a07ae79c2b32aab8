/*
 * Actions a tab host activity offers its fragments, such as switching to a tab by id.
 */
package com.ixvoto.tieren.home;

public interface TabHostController {
    void setCurrentTab(int tabId);

    void logout();

    void lock(boolean lock);

    void showPerfectDialog();
}
