package retrofits.responses;

/**
 * APIレスポンスデータのための基底クラス
 */
public class APIResponse {
}
