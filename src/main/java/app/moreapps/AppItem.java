/*
 * Plain holder for one listed app: its display name, the image URL its logo is loaded from, and
 * the URL opened when the app is tapped.
 */
package app.moreapps;

public class AppItem {
    public String name;
    public String imageUrl;
    public String url;

    public String getUrl() {
        return this.url;
    }

    public void doNothing(int flag){

    }
    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
