package retrofits.responses;

/**
 * APIレスポンスデータのための基底クラス
 */
public class APIResponse {
    /** The server's message, on success and on refusal alike. */
    private String message;

    public String getMessage() {
        return message;
    }
}
