/*
 * Holds a fixed name and applink flag and turns them into a short label.
 */
package app.download;

public final class AppLinkInfo {

    public final boolean applink;

    public final String name;

    public AppLinkInfo(String name, boolean applink) {
        this.name = name;
        this.applink = applink;
    }

    @Override
    public final String toString() {
        // For example, name "x" with applink true gives "Applink(x)", while a null name with false
        // gives "Unclassified" alone, with no parentheses.
        StringBuilder sb = new StringBuilder();
        String str = "Unclassified";
        if (applink) {
            str = "Applink";
        }
        sb.append(str);
        String str2 = "";
        if (name != null) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append('(');
            sb2.append(name);
            sb2.append(')');
            str2 = sb2.toString();
        }
        sb.append(str2);
        return sb.toString();
    }
}
