/*
 * A seen player: its team and number plus its body-part points. The inherited name is built once
 * from team, a hyphen and number, e.g. "B2-1"; setTeam and setUnum do not update it.
 */
package dravivio.percept;

import dravivio.math.Vector3f;

import java.util.Map;

public class Player extends MultiPointObject {

    private String team;
    private int unum;

    public Player(String team, int unum, Map<String, Vector3f> points) {
        super(team + "-" + unum, points);
        this.team = team;
        this.unum = unum;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public int getUnum() {
        return unum;
    }

    public void setUnum(int unum) {
        this.unum = unum;
    }

}
