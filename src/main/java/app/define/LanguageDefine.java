/*
 * Plain record of a language option, holding locale, display name, display image and description,
 * with a toString that prints all four.
 */
package app.define;

public final class LanguageDefine {

    public String locale;
    public String displayName;
    public String displayImage;
    public String desc;


    @Override
    public String toString() {
        return "LanguageDefine{" +
                "locale='" + locale + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displagImage='" + displayImage + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
