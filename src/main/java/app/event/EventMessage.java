package app.event;

import lombok.Getter;
import lombok.Setter;

/**
 * One message of the app's event bus. type says what happened; a cook request also carries the
 * noodle's name and minutes.
 */
public class EventMessage {
    @Getter
    @Setter
    public int type;
    @Getter
    @Setter
    public String noodleName;
    @Getter
    @Setter
    public String noodleTime;
}
