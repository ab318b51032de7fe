package retrofits.responses.forgetpwd;

import retrofits.responses.APIResponse;

/** {"message", "data": {"id"}} */
public class ApiUserRecoveryAccount extends APIResponse {
    private String message;
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int id;

        public int getId() {
            return id;
        }
    }
}
