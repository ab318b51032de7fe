package retrofits.responses.token;

import retrofits.responses.APIResponse;

/** {"message"} */
public class Token extends APIResponse {
}
