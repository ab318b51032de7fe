/*
 * Gson fills these four fields by matching key names; content holds HTML and image a path, both
 * kept as plain strings.
 */
package retrofits.responses.vatphamkichhoat;

import retrofits.responses.APIResponse;

/** {"id", "name", "content": html, "image": path} */
public class VatPhamKichHoat extends APIResponse {
    private int id;
    private String name;
    private String content;
    private String image;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }
}
