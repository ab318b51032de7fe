/*
 * Gson reads the sign-up reply into Data; each field is null, or 0 for the id, when its key is
 * absent.
 */
package retrofits.responses.signup;

import com.google.gson.annotations.SerializedName;

import retrofits.responses.APIResponse;

/** {"message", "data": {"fullname", "tel", "user_temp_id"}} */
public class ApiUserCreate extends APIResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fullname;
        private String tel;
        /**
         * The JSON key differs from the Java name, so this annotation is what lets Gson fill the
         * field.
         */
        @SerializedName("user_temp_id")
        private int userTempId;

        public String getFullname() {
            return fullname;
        }

        public String getTel() {
            return tel;
        }

        public int getUserTempId() {
            return userTempId;
        }
    }
}
