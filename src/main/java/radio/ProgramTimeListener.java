/*
 * Parses an HH:MM time into a shared Date and a ProgramItem field: timeField 0 fills description,
 * anything else fills longDescription.
 */
package radio;

import android.sax.EndTextElementListener;

import java.util.Date;

public final class ProgramTimeListener implements EndTextElementListener {
    //region PROPERTIES
    public final int timeField;
    //endregion

    //region FIELDS
    public final Date time;
    public final ProgramItem program;
    //endregion

    //region CONSTRUCTORS
    public ProgramTimeListener(Date time, ProgramItem program, int timeField) {
        this.timeField = timeField;
        this.time = time;
        this.program = program;
    }
    //endregion

    //region END TEXT ELEMENT LISTENER
    @Override
    public final void end(String s) {
        // Only the first five characters are used: 08:30:00 becomes 08:30, giving hours 8 and
        // minutes 30; text shorter than five characters throws.
        String label = s.substring(0,5);
        String parts[] = label.split(":");

        switch (timeField) {
            case 0:
                // setHours and setMinutes change the shared Date in place and leave its day
                // unchanged.
                time.setHours(Integer.valueOf(parts[0]));
                time.setMinutes(Integer.valueOf(parts[1]));
                program.description = label.trim();
                break;
            default:
                time.setHours(Integer.valueOf(parts[0]));
                time.setMinutes(Integer.valueOf(parts[1]));
                program.longDescription = label.trim();
        }
    }
    //endregion
}
