/*
 * A Gson-bound reply to the sign-up code check; the token sits under data, and getData returns
 * null when the body has no data key.
 */
package retrofits.responses.signuptopconfirm;

import retrofits.responses.APIResponse;

/** {"message", "data": {"token"}} */
public class ApiUserValidateTokenRegister extends APIResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
