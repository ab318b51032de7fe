/*
 * Gson maps the recovery reply into this class; the id is read through getData, which is null when
 * the body has no data key.
 */
package retrofits.responses.forgetpwd;

import retrofits.responses.APIResponse;

/** {"message", "data": {"id"}} */
public class ApiUserRecoveryAccount extends APIResponse {
    private Data data;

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
