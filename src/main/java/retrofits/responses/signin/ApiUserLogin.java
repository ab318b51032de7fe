/*
 * Gson builds a three-level tree of response, Data and User, and any level is null when its key is
 * missing. Reading the token or the name therefore needs a null check at each step.
 */
package retrofits.responses.signin;

import retrofits.responses.APIResponse;

/** {"message", "data": {"token", "user": {"fullname", "tel"}}} */
public class ApiUserLogin extends APIResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String token;
        private User user;

        public String getToken() {
            return token;
        }

        public User getUser() {
            return user;
        }
    }

    public static class User {
        private String fullname;
        private String tel;

        public String getFullname() {
            return fullname;
        }

        public String getTel() {
            return tel;
        }
    }
}
