package com.ixvoto.manage.all.extcabinet;

/** Console data of the login, kept by LoginSpUtils. */
public class UserConsoleInfoModel {
}
