package dravivio.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * This class parses an S Expression according to the S Expression LISP specifications
 */
public class SExpParser {

    private static List<String> invalidPredicateNames;
    private static List<Predicate> predicatePool;
    private static List<Predicate> preds;
    private static int maxPredicates = 200;
    private static int predNum = 0;

    static {
        invalidPredicateNames = new ArrayList<String>();
        invalidPredicateNames.add("nd");
        predicatePool = new ArrayList<Predicate>();
        for (int i = 0; i < maxPredicates; i++) {
            predicatePool.add(new Predicate());
        }
        preds = new ArrayList<Predicate>();
    }

    /**
     * Create a new SExpParser. This constructor is private, static usage is encouraged
     */
    private SExpParser() {
    }

    /**
     * Returns a new predicate from the predicate pool
     * @return a new predicate from the predicate pool
     */
    private static Predicate getNextPredicate() {
        if (predNum == predicatePool.size()) {
            predicatePool.add(new Predicate()); // the pool grows for longer lines
        }
        return predicatePool.get(predNum++);
    }

    /**
     * Clears the predicate pool
     */
    private static void clearPredicatePool() {
        for (Predicate predicate : predicatePool) {
            predicate.clear();
        }
        predNum = 0;
    }

    /**
     * Tests a character for a set of characters.
     * Returns true if the character is in pattern, both of which are char Strings
     * Note: It does a linear search inside pattern
     * @param pattern The pattern to use. Must be char String
     * @param line The text line to get the character from. Must be a char String
     * @param pos The position to get the character
     * @return Wether it is true or not
     */
    public static boolean testChar(String pattern, String line, int pos) {
        if (pos >= line.length()) {
            return false;
        }

        for (int i = 0; i < pattern.length(); i++) {
            if (line.charAt(pos) == pattern.charAt(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses a s expression
     * @param line the s expression line to parse
     * @param pred the predicate
     * @param head the position within the line to start parsing
     * @return the position of the closing ')' of the expression, or -1 on a syntax error
     */
    //Recibe linea, predicado (Lo llena aqui) y posicion inicial (Debe ser '(')
    public static int parse(String line, Predicate pred, int head) {

        //FIXME: Cuidado con los indices

        //El primer caracter debe ser '('
        //Mientras el caracter este dentro de esto en patrones, entonces avanza
        while (testChar(" \t\r\n", line, head)) {
            head++;
        }

        //Si no comienza con (, entonces debe ser un error
        if (line.charAt(head) != '(') {
            System.err.println("Column " + head + " Syntax error. '(' Missing");
            return -1;
        }
        head++;

        //Lee hasta que encuentre un ) -> Final del lispexp
        while (head < line.length()) {
            if (!testChar(" \t\r\n", line, head)) {

                if (line.charAt(head) == ')') { //Final de la expresion
                    break;
                }

                if (line.charAt(head) == '(') { //Nueva expresion, recursivo
                    Predicate pp = getNextPredicate();
                    head = parse(line, pp, head);
                    if (head == -1) {
                        return -1;
                    }
                    if (!pp.getName().equals("")) //Podria agregarse a sus propios hijos pero ignoramos eso
                    {
                        pred.addChild("" + pred.getNextChildId(), pp);
                    }
                } else { //Si no es un subpredicado o fin de predicado, entonces es un atributo o nombre de este pred

                    int tail = head + 1;
                    boolean test = testChar(" \t\r\n)", line, tail);
                    while (tail < line.length() && (test == false)) {
                        tail++;
                        test = testChar(" \t\r\n)", line, tail);
                    }

                    if (pred.getName().equals("")) {
                        if (invalidPredicateNames.contains(line.substring(head, tail)) == false) {
                            pred.setName(line.substring(head, tail));
                        }

                        if (line.substring(head, tail).equals("nd")) {
                            //Si el nombre es nd, entonces no hacer nada
                        }
                    } else {
                        pred.addValue(line.substring(head, tail));
                    }

                    head = tail;
                    if (head >= line.length() || line.charAt(head) == ')') { //Final de la expresion
                        break;
                    }
                }
            }
            head++;
        }

        if (head >= line.length()) {
            System.err.println("Column " + head + " Syntax error. Out of bounds");
            return -1;
        }
        if (line.charAt(head) != ')') {
            System.err.println("Column " + head + " Syntax error. ')' Missing");
            return -1;
        }

        return head;

    }

    /**
     * Parses all predicates on a line and returns those predicates as a list.
     * Note: The parser doesn't create new predicates, instead it uses a predicate pool
     * @param line the line to parse
     * @return a list of the parsed predicates
     */
    public static List<Predicate> parseAll(String line) {
        clearPredicatePool();
        preds.clear();
        int head = 0;
        // Whitespace after the last ')' holds no predicate
        int end = line.stripTrailing().length();

        //Mientras haya predicados, armarlos
        while (head < end) {
            Predicate pred = getNextPredicate();

            head = parse(line, pred, head);
            if (head == -1) {
                return null;
            }
            preds.add(pred);

            head++;
        }
        return preds;
    }

    /**
     * Test method
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        String s = "((P1 1 2 3)(P2 1 2)(P3 4 5))(P4 Aaa Bb C)(P5 10.2 14.4 1.0)";

        List<Predicate> predList = SExpParser.parseAll(s);
        List<Predicate> predList2 = SExpParser.parseAll(s);
        System.out.println(predList);
        System.out.println(predList2);
    }
}
