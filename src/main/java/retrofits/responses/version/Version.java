/*
 * Gson-filled; getVersion returns 0 when the key is missing.
 */
package retrofits.responses.version;

import retrofits.responses.APIResponse;

/** {"version": 3} */
public class Version extends APIResponse {
    private int version;

    public int getVersion() {
        return version;
    }
}
