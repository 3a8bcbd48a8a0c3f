/*
 * Writes the trimmed text of a closing XML element into a Section: index 0 sets name, and every
 * other index sets slug, replacing any earlier value.
 */
package app.news;

import android.sax.EndTextElementListener;

import app.news.article.Section;

public final class SectionTextListener implements EndTextElementListener {
    public final int fieldIndex;
    public final Section section;

    public SectionTextListener(Section section, int i) {
        this.fieldIndex = i;
        this.section = section;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String str) {
        Section section = this.section;
        switch (this.fieldIndex) {
            case 0:
                section.name = str.trim();
                return;
            default:
                section.slug = str.trim();
                return;
        }
    }
}
