// Stand-in for the vendor SDK's user plug-in type (outside code, not served): the signed-in user's id.
package com.calverex.smart.android.user.api;

public interface IBaseUser {
    String getUid();
}
