/*
 * Holds a success string and a Data wrapping one access token string; getData can return null, so
 * check it before calling getAccessToken.
 */
package com.privador.tcm.item;

public class TokenResponseItem {
    Data data;
    String success;

    public Data getData() {
        return data;
    }

    public String getSuccess() {
        return success;
    }

    public class Data{
        String access_token;

        public String getAccessToken() {
            return access_token;
        }
    }
}
