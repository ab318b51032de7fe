/*
 * Gson fills these private fields by key name, with year_title mapped onto yearTitle; a missing
 * year reads as 0 and a missing string as null.
 */
package retrofits.responses.intro;

import com.google.gson.annotations.SerializedName;

import retrofits.responses.APIResponse;

/** {"content": html, "year_title": ..., "year": 2025, "image": path} */
public class Intro extends APIResponse {
    private String content;
    @SerializedName("year_title")
    private String yearTitle;
    private int year;
    private String image;

    public String getContent() {
        return content;
    }

    public String getYearTitle() {
        return yearTitle;
    }

    public int getYear() {
        return year;
    }

    public String getImage() {
        return image;
    }
}
