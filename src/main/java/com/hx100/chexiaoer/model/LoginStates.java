/*
 * Holds only a login_state int, which is 0 when the value is missing.
 */
package com.hx100.chexiaoer.model;

public class LoginStates{

    /**
     * login_state : 1
     */

    public int login_state;

}
