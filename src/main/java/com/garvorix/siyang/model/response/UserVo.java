/*
 * Wrapper holding one UserInfoVo in its user field.
 */
package com.garvorix.siyang.model.response;

public class UserVo {

    private UserInfoVo user;

    public UserInfoVo getUser() {
        return user;
    }
}
