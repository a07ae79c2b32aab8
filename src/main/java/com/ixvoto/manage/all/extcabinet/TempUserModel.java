package com.ixvoto.manage.all.extcabinet;

/** User data of a third-party login not yet bound to an account, kept by LoginSpUtils. */
public class TempUserModel {
}
