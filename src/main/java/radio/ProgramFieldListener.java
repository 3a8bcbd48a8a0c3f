/*
 * Stores the text of one program element into the ProgramItem field chosen by fieldId;
 * RadioFeedTask wires ids 0 to 6 to descrizione_breve, descrizione, flag_replica, podcast, thumb1,
 * idalbum and nome.
 */
package radio;

import android.sax.EndTextElementListener;
import android.text.Html;

import util.AdViewHelper;

public final class ProgramFieldListener implements EndTextElementListener {
    //region PROPERTIES
    public final int fieldId;
    //endregion

    //region FIELDS
    public final ProgramItem program;
    //endregion

    //region CONSTRUCTORS
    public ProgramFieldListener(ProgramItem program, int fieldId) {
        this.fieldId = fieldId;
        this.program = program;
    }
    //endregion

    //region END TEXT ELEMENT LISTENER
    @Override
    public final void end(String s) {
        switch (fieldId) {
            case 0:
                program.thumbnail = s.trim();
                break;
            case 1:
                // audioUrl keeps the trimmed text and summary its HTML-rendered form.
                program.summary = Html.fromHtml(program.audioUrl = s.trim());
                break;
            case 2:
                // Untrimmed and exact: only the text 1 sets playing.
                program.playing = s.equals("1");
                break;
            case 3:
                // Text that AdViewHelper.isNumeric rejects leaves position at 0.
                if (AdViewHelper.isNumeric(s)) program.position = Integer.parseInt(s);
                else program.position = 0;
                break;
            case 4:
                program.link = s.trim();
                break;
            case 5:
                program.itemId = s.trim();
                break;
            default:
                program.title = s.trim();
        }
    }
    //endregion
}
