/*
 * Turns one text message of bracketed predicates into a Message of typed percepts.
 * getMessageInstance parses the whole string with SExpParser, looks up each top-level predicate's
 * name through PredName, and hands the predicate to the matching static parse method. That method
 * reads named child values and builds one percept object. Each percept is stored under two keys:
 * the enum constant's name, and a second key. The second key is empty for time, game state and
 * vision, the "n" name for joints, gyro and force sensors, and a running counter for hear
 * percepts. The parse methods keep no state, so that counter is the only value carried across loop
 * iterations.
 */
package dravivio.percept;

import dravivio.core.Agent;
import dravivio.math.Vector3f;
import dravivio.parser.Predicate;
import dravivio.parser.SExpParser;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimsparkMessageFactory extends MessageFactory<String>
{
    /**
     * Maps the short predicate names found in messages onto constants. The alias is the string
     * given in parentheses, while the constant's own name is what becomes the percept key.
     */
    public enum PredName
    {
        TIME("time"), GAMESTATE("GS"), VISION("See"),
        JOINT_HINGE("HJ"), JOINT_UNIVERSAL("UJ"),
        GYROSCOPE("GYR"), FRP("FRP"), HEAR("hear");

        /**
         * Declared before the static block so it is already a non-null map when that block fills
         * it; Java runs static initializers in text order, after the enum constants are built.
         */
        private static Map<String, PredName> mapAlias =
                new HashMap<String, PredName>();

        static
        {
            for (PredName p : PredName.values())
                mapAlias.put(p.name, p);
        }

        String name;

        PredName(String name)
        {
            this.name = name;
        }

        /**
         * Exact, case-sensitive lookup: "GS" gives GAMESTATE but "gs" throws. An unknown alias
         * throws IllegalArgumentException carrying that alias as its message, which
         * getMessageInstance catches in order to skip the predicate.
         */
        public static PredName valueOfAlias(String name)
        {
            PredName p = mapAlias.get(name);

            if (p == null)
                throw new IllegalArgumentException(name);

            return p;
        }
    }

    /**
     * Builds a factory with no agent; the superclass receives null.
     */
    public SimsparkMessageFactory()
    {
        super(null);
    }

    public SimsparkMessageFactory(Agent agent)
    {
        super(agent);
    }

    /**
     * Rounds the exact binary value of the double to two decimals, half up; for example 12.3467
     * becomes 12.35. Because new BigDecimal(double) keeps the full binary expansion, a value
     * written with a trailing 5 in the third decimal can round down if its stored double lies just
     * below it.
     */
    private static TimePercept parseTime(Predicate predicate)
    {
        double now = new BigDecimal(predicate.getDoubleValue("now")).setScale(2,
                                                                              BigDecimal.ROUND_HALF_UP)
                                                                    .doubleValue();
        return new TimePercept(now);
    }

    private static GameStatePercept parseGameState(Predicate predicate)
    {
        double gameTime = predicate.getDoubleValue("t");
        String playMode = predicate.getValue("pm");

        // fetch unum from gamestate, if present
        String unumStr = predicate.getValue("unum");
        // -1 stands for a missing unum. A present but non-integer value makes Integer.parseInt
        // throw NumberFormatException, which is not caught here.
        int unum = -1;

        if (unumStr != null)
            unum = Integer.parseInt(unumStr);

        String team = predicate.getValue("team");

        return new GameStatePercept(gameTime, playMode, unum, team);
    }

    /**
     * Walks every child of the vision predicate and sorts it by name: "mypos" sets the agent's own
     * position, "P" becomes a Player, and any other name becomes a SinglePointObject built from
     * its "pol" vector. Each branch reads three numbers with Double.parseDouble, so non-numeric
     * text throws NumberFormatException out of this method.
     */
    private static VisionPercept parseVision(Predicate predicate)
    {
        VisionPercept visionPercept = new VisionPercept();

        for (Map.Entry<String, Predicate> entry : predicate.getChildren().entrySet())
        {
            Predicate flagPred = entry.getValue();

            if (flagPred.getName().equals("mypos"))
            {
                List<String> myPos = predicate.getValues("mypos");
                Vector3f myPosVec =
                        new Vector3f(Double.parseDouble(myPos.get(0)),
                                     Double.parseDouble(myPos.get(1)),
                                     Double.parseDouble(myPos.get(2)));
                visionPercept.setMyPosition(myPosVec);
            }
            else if (flagPred.getName().equals("P"))
            {
                String team = flagPred.getValue("team");
                int unum = flagPred.getIntValue("id");
                Map<String, Vector3f> parts = new LinkedHashMap<String, Vector3f>();

                // Only children that have children of their own are taken as body parts with a
                // "pol" vector; leaf values such as team and id fail the isEmpty test and are
                // skipped. The LinkedHashMap keeps the parts in message order.
                for (Map.Entry<String, Predicate> entry2 : flagPred.getChildren()
                                                                   .entrySet())
                {
                    Predicate temp = entry2.getValue();

                    if (!temp.getChildren().isEmpty())
                    {
                        List<String> pol = temp.getValues("pol");
                        Vector3f sense =
                                new Vector3f(Double.parseDouble(pol.get(0)),
                                             Double.parseDouble(pol.get(1)),
                                             Double.parseDouble(pol.get(2)));
                        parts.put(temp.getName(), sense);
                    }
                }

                // Players are filed under their team and then under the unum as text, so id 7 is
                // stored under key "7". A second player with the same team and id replaces the
                // first.
                Player player = new Player(team, unum, parts);
                visionPercept.insertPlayer(player.getTeam(),
                                           "" + player.getUnum(), player);
            }
            else
            // Is it a single point object?
            {
                List<String> pol = flagPred.getValues("pol");
                Vector3f sense = new Vector3f(Double.parseDouble(pol.get(0)),
                                              Double.parseDouble(pol.get(1)),
                                              Double.parseDouble(pol.get(2)));
                SinglePointObject object =
                        new SinglePointObject(flagPred.getName(), sense);
                // Objects are keyed by predicate name, so if two children share a name, only the
                // later one is kept.
                visionPercept.insertVisibleObject(object.getName(), object);
            }
        }

        return visionPercept;
    }

    private static HingeJointPercept parseHingeJointInfo(Predicate predicate)
    {
        String name = predicate.getValue("n");
        double angle = predicate.getDoubleValue("ax");

        return new HingeJointPercept(name, angle);
    }

    private static UniversalJointPercept parseUniversalJointInfo(Predicate predicate)
    {
        String name = predicate.getValue("n");
        double angle1 = predicate.getDoubleValue("ax1");
        double angle2 = predicate.getDoubleValue("ax2");

        return new UniversalJointPercept(name, angle1, angle2);
    }

    private static GyroPercept parseGyro(Predicate predicate)
    {
        String name = predicate.getValue("n");
        List<String> rt = predicate.getValues("rt");
        Vector3f speed =
                new Vector3f(Double.parseDouble(rt.get(0)),
                             Double.parseDouble(rt.get(1)),
                             Double.parseDouble(rt.get(2)));

        return new GyroPercept(name, speed);
    }

    private static ForceResistancePercept parseForceResistance(Predicate predicate)
    {
        String name = predicate.getValue("n");
        List<String> contactPoint = predicate.getValues("c");
        Vector3f point =
                new Vector3f(Double.parseDouble(contactPoint.get(0)),
                             Double.parseDouble(contactPoint.get(1)),
                             Double.parseDouble(contactPoint.get(2)));

        List<String> contactForce = predicate.getValues("f");
        Vector3f force =
                new Vector3f(Double.parseDouble(contactForce.get(0)),
                             Double.parseDouble(contactForce.get(1)),
                             Double.parseDouble(contactForce.get(2)));

        return new ForceResistancePercept(name, point, force);
    }
    
    /**
     * Reads the first three plain values in order: time, direction, message. When the second value
     * is not a number, direction stays 0 and self becomes true. List.get throws
     * IndexOutOfBoundsException if fewer than three values are present.
     */
    private static HearPercept parseHear(Predicate predicate)
    {
        List<String> values = predicate.getValues();
        
        double time = Double.parseDouble(values.get(0));
        double direction = 0;
        boolean self = false;
        
        try
        {
            direction = Double.parseDouble(values.get(1));
        }
        catch(NumberFormatException e)
        {
            self = true;
        }
        String message = values.get(2);
        
        return new HearPercept(time, direction, message, self);
    }

    /**
     * Only the alias lookup is guarded. An exception from SExpParser or from a parse method
     * propagates out, so the caller gets no Message at all for that input.
     */
    @Override
    public Message getMessageInstance(String param)
    {
        Message message = new SimsparkMessage(param);
        List<Predicate> predList = SExpParser.parseAll(param);
        // Numbers hear percepts in the order they appear, so three hear predicates get keys "0",
        // "1" and "2". The counter restarts at 0 for each call.
        int idHearPercept = 0;
        
        for (Predicate predicate : predList)
        {
            // An unknown name is skipped, and the rest of the message is kept.
            PredName predName;
            try
            {
                predName = PredName.valueOfAlias(predicate.getName());
            }
            catch (IllegalArgumentException e)
            {
                System.err.println("(Perceptor) skipping unknown predicate "
                    + predicate.getName());
                continue;
            }

            switch (predName)
            {
                case TIME:
                    TimePercept timePercept = parseTime(predicate);
                    // PredName.TIME.toString() yields the constant name "TIME", not the alias
                    // "time", because toString is not overridden. The empty second key is used for
                    // the three percepts that carry no name of their own.
                    message.addPercept(PredName.TIME.toString(), "",
                                       timePercept);
                    break;
                case GAMESTATE:
                    GameStatePercept gameStatePercept =
                            parseGameState(predicate);
                    message.addPercept(PredName.GAMESTATE.toString(), "",
                                       gameStatePercept);
                    break;
                case VISION:
                	VisionPercept visionPercept = parseVision(predicate);
                    message.addPercept(PredName.VISION.toString(), "",
                                       visionPercept);
                    break;
                case JOINT_HINGE:
                	HingeJointPercept hingeJointPercept =
                            parseHingeJointInfo(predicate);
                    // Joint, gyro and force percepts use their "n" value as the second key, so
                    // each named joint or sensor gets its own entry.
                    message.addPercept(PredName.JOINT_HINGE.toString(),
                                       hingeJointPercept.getName(),
                                       hingeJointPercept);
                    break;
                case JOINT_UNIVERSAL:
                	UniversalJointPercept universalJointPercept =
                            parseUniversalJointInfo(predicate);
                    message.addPercept(PredName.JOINT_UNIVERSAL.toString(),
                                       universalJointPercept.getName(),
                                       universalJointPercept);
                    break;
                case GYROSCOPE:
                	GyroPercept gyroPercept = parseGyro(predicate);
                    message.addPercept(PredName.GYROSCOPE.toString(),
                                       gyroPercept.getName(), gyroPercept);
                    break;
                case FRP:
                	ForceResistancePercept forceResistantPercept =
                            parseForceResistance(predicate);
                    message.addPercept(PredName.FRP.toString(),
                                       forceResistantPercept.getName(),
                                       forceResistantPercept);
                    break;
                case HEAR:
                	HearPercept hearPercept =
                            parseHear(predicate);
                    message.addPercept(PredName.HEAR.toString(),
                                       "" + idHearPercept, hearPercept);
                    ++idHearPercept;
                    break;
                default:
                    System.err.println("(Perceptor) skipping unknown predicate "
                        + predicate.getName());
            }
        }

        return message;
    }
}
