/*
 * Turns a SimSpark S-expression string into a SimsparkMessage: getStack splits the text into
 * parenthesis and word tokens, then getMessageInstance reads each top-level "(name ...)" group,
 * maps the name through PredName and hands the remaining tokens to one parse method that builds a
 * percept. Each parse method consumes its own subterms and leaves the group's closing ")" for
 * getMessageInstance to check, and skipUnknownPredicate lets both levels pass over groups they do
 * not recognize. The token list and stack are instance fields reused by every call, so each call
 * overwrites the previous call's tokens.
 */
package dravivio.percept;

import dravivio.core.Agent;
import dravivio.math.Vector3f;
import dravivio.parser.IStack;
import dravivio.parser.LinkedListStack;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Fábrica para instanciar mensajes que contienen una o varias percepciones, según el mensaje
 * recibido. El factory es consistente con las percepciones de tecnología SimSpark 3D.
 * <p>
 * Permite obtener un stack de token a partir de una cadena plana considerando un diccionario de
 * palabras (registros) con métodos específicos para cada categoría o tipo de percepción.
 */
public class SimsparkEventDrivenMessageFactory extends MessageFactory<String> {

    /**
     * Parentheses are compared as one-character strings because getStack emits each one as its own
     * token.
     */
    private static final String LEFT_PAREN = "(";
    private static final String RIGHT_PAREN = ")";
    /**
     * Filled by getStack; tokenStack wraps this same list, and the parsers rely on pop and peek
     * yielding tokens in the order getStack added them.
     */
    private final LinkedList<String> tokenList = new LinkedList<String>();
    private final IStack<String> tokenStack = new LinkedListStack<>(tokenList);

    /**
     * Diccionario estandarizado
     */
    public enum PredName {
        /**
         * Each constant pairs with the predicate name as it appears in the stream; the lookup is
         * exact and case-sensitive, so "see" or "HEAR" would be treated as unknown.
         */
        TIME("time"),
        GAMESTATE("GS"),
        VISION("See"),
        JOINT_HINGE("HJ"),
        JOINT_UNIVERSAL("UJ"),
        GYROSCOPE("GYR"),
        FRP("FRP"),
        HEAR("hear");

        String name;

        PredName(String name) {
            this.name = name;
        }

        /**
         * Filled in the static block rather than in the constructor, because enum constants are
         * built before this static field is initialized and it would still be null there.
         */
        private static Map<String, PredName> mapAlias = new HashMap<>();

        static {
            for (PredName p : PredName.values()) {
                mapAlias.put(p.name, p);
            }
        }

        /**
         * Unknown predicate names throw an exception here instead of returning null.
         * getMessageInstance catches it and skips that predicate.
         */
        public static PredName valueOfAlias(String name) {
            PredName p = mapAlias.get(name);
            if (p == null) {
                throw new IllegalArgumentException(name);
            }
            return p;
        }
    }

    /**
     * Constructor without an agent, used by main; the inherited agent field stays null.
     */
    public SimsparkEventDrivenMessageFactory() {
        super(null);
    }

    public SimsparkEventDrivenMessageFactory(Agent agent) {
        super(agent);
    }

    /**
     * Construye un objeto Vector3f con los elementos disponibles del stack de token actual. El
     * método asume la hipótesis de que el elemento es capaz de parsearse en un coordenada 3D, en
     * caso contrario se genera una excepción.
     *
     * @param stack
     * @return instancia de vector convertido desde los valores del stack
     * @throws SExpParseException
     */
    private Vector3f parseVector(IStack<String> stack) throws SExpParseException {
        // Reads a bare "x y z" triple such as the three numbers after "pol"; the caller has
        // already popped the subterm name and still owns its closing ")".
        return parseVector(stack, false);
    }

    /**
     * Método interno para extraer valores con paréntesis en caso de requerirse.
     *
     * @param stack
     * @param withParenthesis
     * @throws SExpParseException
     */
    private Vector3f parseVector(IStack<String> stack, boolean withParenthesis) throws SExpParseException {
        Vector3f vec = new Vector3f();
        if (withParenthesis && !stack.pop().equals(LEFT_PAREN)) {
            throw new SExpParseException();
        }
        // Any failure, including a non-numeric token, becomes SExpParseException; for "(pol 4.02
        // -178.58 5.97)" this yields x 4.02, y -178.58 and z 5.97.
        try {
            vec.setX(Double.parseDouble(stack.pop()));
            vec.setY(Double.parseDouble(stack.pop()));
            vec.setZ(Double.parseDouble(stack.pop()));
        } catch (Exception e) {
            throw new SExpParseException();
        }
        if (withParenthesis && !stack.pop().equals(RIGHT_PAREN)) {
            throw new SExpParseException();
        }
        return vec;
    }

    /**
     * Creates a TimePercept from the token stack
     *
     * @param stack
     * @return TimePercept
     * @throws SExpParseException
     */
    private TimePercept parseTime(IStack<String> stack) throws SExpParseException {
        // Expects exactly one subterm, "(now value)": for "(time (now 2802.97))" the caller has
        // popped "(" and "time", this pops "(", "now", "2802.97" and ")", and returns 2802.97 with
        // the outer ")" still pending. A different subterm name is skipped and the time stays 0.
        double now = 0;
        if (!stack.pop().equals(LEFT_PAREN)) {
            throw new SExpParseException();
        }
        String name = stack.pop();
        if (name.equals("now")) {
            // A non-numeric value throws NumberFormatException rather than SExpParseException; the
            // catch of Exception in getMessageInstance still handles it.
            now = Double.parseDouble(stack.pop());
            log("now " + now);
        } else {
            skipUnknownPredicate("parseTime", name, stack);
        }
        if (!stack.pop().equals(RIGHT_PAREN)) {
            throw new SExpParseException();
        }
        return new TimePercept(now);
    }

    /**
     * Construye un objeto GameStatePercept con valores parseados desde el stack y descartando todo
     * lo demás.
     *
     * @param stack
     * @return instancia de la percepción parseada a partir del mensaje
     * @throws SExpParseException
     * @see GameStatePercept
     */
    private GameStatePercept parseGameState(IStack<String> stack) throws SExpParseException {
        // Defaults kept when a subterm is missing: time 0, play mode and team null, player number
        // -1; for "(GS (t 0.00) (pm BeforeKickOff))" unum stays -1 and team stays null.
        double gameTime = 0;
        String playMode = null;
        int unum = -1;
        String team = null;
        // Reads "(name value)" subterms until the next token is not "(", which should be the GS
        // group's own ")" left for the caller; subterms may come in any order and a repeated one
        // overwrites the earlier value.
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("t")) {
                gameTime = Double.parseDouble(stack.pop());
                log("time " + gameTime);
            } else if (name.equals("pm")) {
                playMode = stack.pop();
                log("playMode " + playMode);
            } else if (name.equals("unum")) {
                // Parsed as a double and then truncated, so "2.0" and "2.9" both give 2.
                unum = Double.valueOf(stack.pop()).intValue();
                log("unum " + unum);
            } else if (name.equals("team")) {
                team = stack.pop();
                log("team " + team);
            } else {
                skipUnknownPredicate("parseGameState", name, stack);
            }
            // Each subterm must close right after its value; an extra token such as a second value
            // makes this check throw.
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        return new GameStatePercept(gameTime, playMode, unum, team);
    }

    /**
     * Genera una nueva percepción de visión leída desde el simulador.
     *
     * @see SExpParseException
     * @see VisionPercept
     */
    private VisionPercept parseVision(IStack<String> stack) throws SExpParseException {
        // Subterm kinds: "mypos" holds a bare triple, "P" holds nested player subterms, and the
        // ball, flag and goal names each hold one "(pol ...)" subterm.
        VisionPercept visionPercept = new VisionPercept();
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("mypos")) {
                Vector3f myPos = parseVector(stack);
                log("myPos " + myPos);
                visionPercept.setMyPosition(myPos);
            } else if (name.equals("P")) {
                // parseVisionPlayer consumes the player's subterms and stops at the P group's ")",
                // which the check below pops.
                parseVisionPlayer(stack, visionPercept);
            } else if (name.equals("B") || name.equals("F1L") || name.equals("F2L") || name.equals("F1R")
                    || name.equals("F2R") || name.equals("G1L") || name.equals("G2L")
                    || name.equals("G1R") || name.equals("G2R")) {
                // The object name doubles as its key in the vision percept.
                parseVisionObject(stack, visionPercept, name);
            } else {
                skipUnknownPredicate("parseVision", name, stack);
            }
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        return visionPercept;
    }

    /**
     * Permite extraer y construir una percepción de un jugador en juego y la inserta en la
     * percepción de visión.
     *
     * @param stack
     * @param visionPercept
     * @throws SExpParseException
     * @see Player
     */
    private void parseVisionPlayer(IStack<String> stack, VisionPercept visionPercept) throws SExpParseException {
        // Defaults when a subterm is absent: team null and unum -1, which Player turns into the
        // name "null--1".
        String team = null;
        int unum = -1;
        Vector3f pol = null;
        // LinkedHashMap keeps body parts in the order they were read; for "(P (team B1)(id 2)(pol
        // 2.38 -5.44 10.37))" the result is team B1, unum 2 and an empty parts map.
        Map<String, Vector3f> parts = new LinkedHashMap<>();
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("team")) {
                team = stack.pop();
                log("team " + team);
            } else if (name.equals("id")) {
                unum = Double.valueOf(stack.pop()).intValue();
                log("id " + unum);
            } else if (name.equals("pol")) {
                pol = parseVector(stack);
                log("pol " + pol);
            } else if (name.equals("head")
                    || name.equals("rlowerarm")
                    || name.equals("llowerarm")
                    || name.equals("rfoot")
                    || name.equals("lfoot")) {
                // Each part must have the shape "(part (pol x y z))"; a part whose inner subterm
                // is not pol is stored with a null vector.
                parts.put(name, parseVisionPlayerPart(stack));
            } else {
                skipUnknownPredicate("parseVisionPlayer", name, stack);
            }
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        Player player = new Player(team, unum, parts);
        // Keyed by team and by unum as a string, e.g. team "B2" with key "1".
        visionPercept.insertPlayer(player.getTeam(), "" + player.getUnum(), player);

    }

    /**
     * Construye el vector de una parte del cuerpo de un jugador según parseo.
     *
     * @param stack
     * @return instancia de vector asociado a una coordenada de jugador en el plano del juego
     * @throws SExpParseException
     */
    private Vector3f parseVisionPlayerPart(IStack<String> stack) throws SExpParseException {
        // Called after the part name has been popped; for "(head (pol 10.46 6.51 -0.09))" it pops
        // "(", "pol", the three numbers and the inner ")", leaving head's ")" to
        // parseVisionPlayer.
        String name;
        Vector3f pol = null;
        if (!stack.pop().equals(LEFT_PAREN)) {
            throw new SExpParseException();
        }
        name = stack.pop();
        if (name.equals("pol")) {
            pol = parseVector(stack);
            log("pol " + pol);
        } else {
            skipUnknownPredicate("parseVisionPlayerPart", name, stack);
        }
        if (!stack.pop().equals(RIGHT_PAREN)) {
            throw new SExpParseException();
        }
        return pol;
    }

    /**
     * Parse a VisionObject from the token stack
     *
     * @param stack
     * @param visionPercept
     * @param objName
     * @throws SExpParseException
     */
    private void parseVisionObject(IStack<String> stack, VisionPercept visionPercept, String objName)
            throws SExpParseException {
        // Same shape as a player part, one "(pol x y z)" subterm as in "(B (pol 2.18 -21.81
        // -8.93))"; an unknown inner name leaves the position null, yet the object is still
        // inserted.
        String name;
        Vector3f pol = null;
        if (!stack.pop().equals(LEFT_PAREN)) {
            throw new SExpParseException();
        }
        name = stack.pop();
        if (name.equals("pol")) {
            pol = parseVector(stack);
            log("pol " + pol);
        } else {
            skipUnknownPredicate("parseVisionObject", name, stack);
        }
        if (!stack.pop().equals(RIGHT_PAREN)) {
            throw new SExpParseException();
        }
        SinglePointObject object = new SinglePointObject(objName, pol);
        visionPercept.insertVisibleObject(object.getName(), object);
    }

    /**
     * Extrae la percepción de una articulación de bisagra de un jugador.
     *
     * @param stack
     * @return instancia de percepción de la articulación
     * @throws SExpParseException
     * @see HingeJointPercept
     */
    private HingeJointPercept parseHingeJoint(IStack<String> stack) throws SExpParseException {
        // For "(HJ (n raj1) (ax 7.03))" this returns name raj1 and angle 7.03; a missing n leaves
        // the name null and a missing ax leaves the angle 0.
        String n = null;
        double angle = 0;
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("n")) {
                n = stack.pop();
                log("name " + n);
            } else if (name.equals("ax")) {
                angle = Double.parseDouble(stack.pop());
                log("ax " + angle);
            } else {
                skipUnknownPredicate("parseHingeJoint", name, stack);
            }
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        return new HingeJointPercept(n, angle);
    }

    /**
     * Construye la percepción de una articulación universal de un jugador.
     *
     * @param stack
     * @throws SExpParseException
     * @see UniversalJointPercept
     */
    private UniversalJointPercept parseUniversalJoint(IStack<String> stack) throws SExpParseException {
        // Same loop as parseHingeJoint with two angles; "(UJ (n xyz) (ax1 1.2) (ax2 3.45))" gives
        // xyz, 1.2 and 3.45, and absent angles stay 0.
        String n = null;
        double angle1 = 0;
        double angle2 = 0;
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("n")) {
                n = stack.pop();
                log("name " + n);
            } else if (name.equals("ax1")) {
                angle1 = Double.parseDouble(stack.pop());
                log("ax1 " + angle1);
            } else if (name.equals("ax2")) {
                angle2 = Double.parseDouble(stack.pop());
                log("ax2 " + angle2);
            } else {
                skipUnknownPredicate("parseUniversalJoint", name, stack);
            }
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        return new UniversalJointPercept(n, angle1, angle2);
    }

    /**
     * Obtiene una percepción de giroscopio de un jugador.
     *
     * @param stack
     * @throws SExpParseException
     * @see GyroPercept
     */
    private GyroPercept parseGyro(IStack<String> stack) throws SExpParseException {
        // rt is read as a bare triple; "(GYR (n torso) (rt 0.41 0.02 0.31))" gives name torso and
        // rates 0.41, 0.02, 0.31, while a missing rt leaves the vector null.
        String n = null;
        Vector3f speed = null;
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("n")) {
                n = stack.pop();
                log("name " + n);
            } else if (name.equals("rt")) {
                speed = parseVector(stack);
                log("rt " + speed);
            } else {
                skipUnknownPredicate("parseGyro", name, stack);
            }
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        return new GyroPercept(n, speed);
    }

    /**
     * Obtiene información de colisión de un jugador con su entorno.
     *
     * @param stack
     * @throws SExpParseException
     * @see ForceResistancePercept
     */
    private ForceResistancePercept parseForceResistance(IStack<String> stack) throws SExpParseException {
        // "c" gives the contact point and "f" the force, both bare triples; "(FRP (n rf) (c 0.02
        // 0.04 -0.02) (f -0.57 -1.06 25.99))" yields a percept named rf, which becomes its key in
        // the message.
        String n = null;
        Vector3f point = null, force = null;
        while (stack.peek().equals(LEFT_PAREN)) {
            stack.pop();
            String name = stack.pop();
            if (name.equals("n")) {
                n = stack.pop();
                log("name " + n);
            } else if (name.equals("c")) {
                point = parseVector(stack);
                log("point " + point);
            } else if (name.equals("f")) {
                force = parseVector(stack);
                log("force " + force);
            } else {
                skipUnknownPredicate("parseForceResistance", name, stack);
            }
            if (!stack.pop().equals(RIGHT_PAREN)) {
                throw new SExpParseException();
            }
        }
        return new ForceResistancePercept(n, point, force);
    }

    /*
     * Hear SExpression: tiempo, dirección (o "self" si el mensaje es propio) y mensaje.
     */
    private HearPercept parseHear(IStack<String> stack) throws SExpParseException {
        // Unlike the other parsers this reads bare tokens, not subterms: time, then direction or
        // "self", then the message as one token.
        double time = Double.parseDouble(stack.pop());
        log("time " + time);
        double direction = 0;
        boolean self = false;
        // A direction that does not parse marks the message as the agent's own; "self" has already
        // been popped here, so the next pop is the message and the direction stays 0.
        try {
            direction = Double.parseDouble(stack.pop());
            log("direction " + direction);
        } catch (NumberFormatException e) {
            self = true;
            log("direction self");
        }
        // Only one token is taken, so a message split by spaces leaves extra tokens and the
        // caller's ")" check throws.
        String message = stack.pop();
        log("message " + message);
        return new HearPercept(time, direction, message, self);
    }

    /**
     * Descarta el pop de un stack con nombre de predicado desconocido, dejando en el stack el
     * paréntesis de cierre del predicado.
     *
     * @param preName
     * @param stack
     */
    private void skipUnknownPredicate(String methodName, String preName, IStack<String> stack) {
        // Counts the predicate's own "(" as 1 and pops tokens while tracking nesting; for
        // remaining tokens "1 ( a ) )" the count goes 1, 2, 2, 1, 0 and stops on the final ")"
        // without popping it, so every caller can run its usual closing check.
        int leftParensCnt = 1;
        while (leftParensCnt > 0) {
            if (stack.peek().equals(RIGHT_PAREN)) {
                leftParensCnt--;
            } else if (stack.peek().equals(LEFT_PAREN)) {
                leftParensCnt++;
            }
            if (leftParensCnt > 0) {
                stack.pop();
            }
        }
        // Prints to standard output on every skip, unlike the parse traces that go through log.
        System.out.printf("[Skipping unknown predicate] Method: %s, Predicate: %s\n", methodName, preName);
    }

    /**
     * Obtiene el stack de token a partir del mensaje completo.
     *
     * @param sExp
     * @return stack con los token para el mensaje recibido
     * @throws IOException
     */
    private IStack<String> getStack(String sExp)
            throws IOException {
        // lastPos marks where the current word started, or -1 between words; "(GS (t 0.00))"
        // yields "(", "GS", "(", "t", "0.00", ")", ")".
        int lastPos = -1;
        tokenList.clear();
        for (int i = 0; i < sExp.length(); i++) {
            // A parenthesis ends any pending word and is then emitted as a token by itself, so
            // "(t" and "0.00)" split correctly without spaces.
            if (sExp.charAt(i) == '(' || sExp.charAt(i) == ')') {
                if (lastPos != -1) {
                    tokenList.add(sExp.substring(lastPos, i));
                }
                tokenList.add(Character.toString(sExp.charAt(i)));
                lastPos = -1;
            } else if (sExp.charAt(i) == ' ') {
                if (lastPos != -1) {
                    tokenList.add(sExp.substring(lastPos, i));
                }
                lastPos = -1;
            } else {
                if (lastPos == -1) {
                    lastPos = i;
                }
            }
        }
        // Flushes a word that runs to the end of the string with no parenthesis or space after it.
        if (lastPos != -1) {
            tokenList.add(sExp.substring(lastPos));
        }
        return tokenStack;
    }

    @Override
    public Message getMessageInstance(String message) {
        // The message is created first so it can be returned even when parsing fails partway;
        // percepts added before the failure remain in it.
        Message msg = new SimsparkMessage(message);
        int idHearPercept = 0;
        IPercept percept = null;
        long initialTime, totalTime;
        try {
            initialTime = System.currentTimeMillis();
            IStack<String> stack = getStack(message);
            totalTime = System.currentTimeMillis() - initialTime;
            logStackTime("getStack time: " + totalTime);

            initialTime = System.currentTimeMillis();

            // Each pass handles one top-level group "(name ...)"; a group that does not begin with
            // "(" at this level throws.
            while (!stack.isEmpty()) {
                if (!stack.pop().equals(LEFT_PAREN)) {
                    throw new SExpParseException();
                }
                String predNameStr = stack.pop();

                PredName predName;
                try {
                    predName = PredName.valueOfAlias(predNameStr);
                } catch (IllegalArgumentException e) {
                    // An unknown predicate is skipped with its closing ")", and parsing goes on.
                    skipUnknownPredicate("getMessageInstance", predNameStr, stack);
                    // Pops that ")" here because continue skips the closing check at the bottom of
                    // the loop.
                    stack.pop();
                    continue;
                }

                // Each parser leaves the group's ")" on the stack, which the check after the
                // switch pops.
                switch (predName) {
                    case TIME: {
                        percept = parseTime(stack);
                        // Keys use the enum constant's name, such as "TIME" or "JOINT_HINGE", not
                        // the stream alias; single-instance groups use the empty name, so a second
                        // TIME, GS or See group replaces the first.
                        msg.addPercept(PredName.TIME.toString(), "", percept);
                        break;
                    }
                    case GAMESTATE: {
                        percept = parseGameState(stack);
                        msg.addPercept(PredName.GAMESTATE.toString(), "", percept);
                        break;
                    }
                    case VISION: {
                        percept = parseVision(stack);
                        msg.addPercept(PredName.VISION.toString(), "", percept);
                        break;
                    }
                    case JOINT_HINGE: {
                        percept = parseHingeJoint(stack);
                        // Keyed by the percept's own getName(), so joints with different names
                        // coexist while a repeated name keeps only the last.
                        msg.addPercept(PredName.JOINT_HINGE.toString(), percept.getName(), percept);
                        break;
                    }
                    case JOINT_UNIVERSAL: {
                        percept = parseUniversalJoint(stack);
                        msg.addPercept(PredName.JOINT_UNIVERSAL.toString(), percept.getName(), percept);
                        break;
                    }
                    case GYROSCOPE: {
                        percept = parseGyro(stack);
                        msg.addPercept(PredName.GYROSCOPE.toString(), percept.getName(), percept);
                        break;
                    }
                    case FRP: {
                        percept = parseForceResistance(stack);
                        msg.addPercept(PredName.FRP.toString(), percept.getName(), percept);
                        break;
                    }
                    case HEAR: {
                        percept = parseHear(stack);
                        // Each hear group takes the next number as its name, starting at "0" on
                        // every call, so two hear groups yield keys "0" and "1".
                        msg.addPercept(PredName.HEAR.toString(), "" + idHearPercept, percept);
                        idHearPercept++;
                        break;
                    }
                    default:
                        skipUnknownPredicate("getMessageInstance", predNameStr, stack);
                }
                if (!stack.pop().equals(RIGHT_PAREN)) {
                    throw new SExpParseException();
                }
            }

            totalTime = System.currentTimeMillis() - initialTime;
            logStackTime("Fill WorldModel Time: " + totalTime);
        } catch (Exception e) {
            // Any failure, including NumberFormatException from a number parse, is printed and
            // swallowed; groups after the failing one are not parsed.
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Trace hook called by every parser; its empty body discards the messages.
     */
    public void log(String message) {
    }

    /**
     * Receives the tokenizing and parsing durations in milliseconds; its body is also empty.
     */
    public void logStackTime(String message) {
    }

    /**
     * Parses a fixed sample that covers every PredName alias, including a hear message from the
     * agent itself, and prints the elapsed milliseconds.
     */
    public static void main(String[] args) throws Exception {
        SimsparkEventDrivenMessageFactory factory = new SimsparkEventDrivenMessageFactory();
        String sExp = "(time (now 2802.97))(GS (t 0.00) (pm BeforeKickOff))" +
                "(GYR (n torso) (rt 0.41 0.02 0.31))(See " +
                "(G1L (pol 4.02 -178.58 5.97)) " +
                "(G2L (pol 4.29 -159.46 5.60)) " +
                "(G2R (pol 8.15 -10.63 2.96)) " +
                "(G1R (pol 8.01 -0.72 3.01)) " +
                "(F1L (pol 5.14 141.33 -4.28)) " +
                "(F2L (pol 6.26 -129.81 -3.48)) " +
                "(F1R (pol 8.62 21.79 -2.53)) " +
                "(F2R (pol 9.34 -30.97 -2.32)) " +
                "(P (team B1)(id 2)(pol 2.38 -5.44 10.37))" +
                "(P (team Dravivio3D) (id 2) (rlowerarm (pol 0.19 -34.50 -22.63)) " +
                "(llowerarm (pol 0.19 36.48 -22.12))) " +
                "(P (team B2) (id 1) (head (pol 10.46 6.51 -0.09)) " +
                "(rlowerarm (pol 10.35 7.36 -0.30)) " +
                "(llowerarm (pol 10.31 5.94 -0.58)) " +
                "(rfoot (pol 10.45 6.77 -3.01)) " +
                "(lfoot (pol 10.46 6.42 -2.81)))" +
                "(B (pol 2.18 -21.81 -8.93)))" +
                "(HJ (n hj1) (ax -0.00))" +
                "(HJ (n hj2) (ax -0.00))" +
                "(HJ (n raj1) (ax 7.03))" +
                "(HJ (n raj2) (ax -0.00))" +
                "(HJ (n raj3) (ax -0.00))" +
                "(HJ (n raj4) (ax -0.00))" +
                "(HJ (n laj1) (ax -0.00))" +
                "(HJ (n laj2) (ax -0.00))" +
                "(HJ (n laj3) (ax 0.00))" +
                "(HJ (n laj4) (ax -0.00))" +
                "(HJ (n rlj1) (ax -0.00))" +
                "(HJ (n rlj2) (ax 0.00))" +
                "(HJ (n rlj3) (ax 0.00))" +
                "(HJ (n rlj4) (ax 0.00))" +
                "(HJ (n rlj5) (ax 0.00))" +
                "(UJ (n xyz) (ax1 1.2) (ax2 3.45))" +
                "(FRP (n rf) (c 0.02 0.04 -0.02) (f -0.57 -1.06 25.99))" +
                "(hear 1.234 102.345 my_message)" +
                "(hear 2.0 self my_self_message)";

        long initialTime, totalTime;
        initialTime = System.currentTimeMillis();
        factory.getMessageInstance(sExp);

        totalTime = System.currentTimeMillis() - initialTime;

        System.out.println("totalTime " + totalTime);
    }
}
