/*
 * Holds one parsed vision reading: single point objects by name, players grouped by team and then
 * by id text, and the agent's own position. The position stays null until setMyPosition is called.
 * All maps are LinkedHashMaps, so iteration follows insertion order.
 */
package dravivio.percept;

import dravivio.math.Vector3f;

import java.util.LinkedHashMap;
import java.util.Map;

public class VisionPercept implements IPercept
{
	private Map<String, SinglePointObject> visibleObjects;
    private Map<String, Map<String, Player>> players;
    private Vector3f myPosition;

    public VisionPercept()
    {
        visibleObjects = new LinkedHashMap<String, SinglePointObject>();
        players = new LinkedHashMap<String, Map<String, Player>>();
        myPosition = null;
    }

    public SinglePointObject getVisibleObject(String name)
    {
        return visibleObjects.get(name);
    }

    public void insertVisibleObject(String name, SinglePointObject object)
    {
        visibleObjects.put(name, object);
    }

    /**
     * Returns null both when the team is unknown and when that team has no player under the name.
     */
    public Player getPlayer(String team, String name)
    {
        Map<String, Player> mapTeam = players.get(team);

        if (mapTeam == null)
            return null;

        return mapTeam.get(name);
    }

    /**
     * The team map is created on first use; a repeated name replaces the stored player.
     */
    public void insertPlayer(String team, String name, Player player)
    {
        Map<String, Player> mapTeam = players.get(team);

        if (mapTeam == null)
        {
            mapTeam = new LinkedHashMap<String, Player>();
            players.put(team, mapTeam);
        }

        mapTeam.put(name, player);
    }

    public Vector3f getMyPosition()
    {
        return myPosition;
    }

    public void setMyPosition(Vector3f myPosition)
    {
        this.myPosition = myPosition;
    }

    /**
     * This getter and getPlayersMap return the live maps, so a caller's changes alter this
     * percept.
     */
    public Map<String, SinglePointObject> getVisibleObjectsMap()
    {
        return visibleObjects;
    }

    public Map<String, Map<String, Player>> getPlayersMap()
    {
        return players;
    }

    /**
     * super is Object here, so the result is the class name plus a hash code, which differs per
     * instance.
     */
    public String getName()
    {
        return super.toString();
    }
}
