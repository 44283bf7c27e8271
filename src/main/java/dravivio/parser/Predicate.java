package dravivio.parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Predicate {

    private String name;
    private List<String> attr;
    private Map<String, Predicate> childrenMap; //children indexed by child id
    private int childId;
    private StringBuilder s;

    public Predicate() {
        name = "";
        attr = new ArrayList<String>();
        childrenMap = new LinkedHashMap<String, Predicate>();
        childId = 0;
        s = new StringBuilder();
    }

    /**
     * Clears the Predicate.
     */
    public void clear() {
        name = "";
        attr.clear();
        childrenMap.clear();
        childId = 0;
        s.setLength(0);
    }

    /**
     * Gets the name of the predicate.
     * @return the name of the predicate
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name of the predicate.
     * @param name the new name of the predicate
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Adds a child predicate to this predicate.
     * This makes this predicate the parent of the child
     * @param name the key of the child in the internal map
     * @param pred the Predicate object to add
     */
    public void addChild(String name, Predicate pred) {
        childrenMap.put(name, pred);//creates a reference to pred
    }

    /**
     * Add a value to the list of values.
     * These values are values with no name associated with them
     * @param value the new value
     */
    public void addValue(String value) {
        attr.add(value);
    }

    /**
     * Sets the current value list to values.
     * Changes the contents of the predicate for the list of values given by
     * the parameter
     * @param values the list of values with no associated name
     */
    public void setValues(ArrayList<String> values) {
        attr = values;
    }

    /**
     * Sets the internal value list to just one value.
     * Sets everything that this Predicate holds to just one value
     * @param value the new value for this predicate
     */
    public void setValue(String value) {
        attr.clear();
        attr.add(value);
    }

    /**
     * Gets the child with the given name
     * @param name the name of the child
     * @return the child with the given name.
     * If no child can be found with this name, it returns null
     */
    public Predicate getChild(String name) {
        return getChildren().get(name);
    }

    //Busca por nombre dentro de los nombres de los hijos

    /**
     * Find if this Predicate has a child with the given name.
     * @param name the name of the child
     * @return true if it can find a child with that name
     */
    public boolean find(String name) {
        return (getChildren().get(name) != null);
    }

    /**
     * Returns the internal list of values
     * @return the internal list of values
     */
    public List<String> getValues() {
        return attr;
    }

    /**
     * Gets the values of the child with the given name
     * @param name the name of the child
     * @return the values of the child with the given name, null otherwise
     */
    public List<String> getValues(String name) {
        Predicate child = getChildren().get(name);
        if (child == null) {
            return null;
        } else {
            return child.attr;
        }
    }

    /**
     * Gets the first value of the list of values of the
     * child with the given name
     * @param name the name of the child
     * @return the first value of that child, or null if the child doesn't
     * exist or has no values
     */
    public String getValue(String name) {
        List<String> values = getValues(name);
        if (values == null || values.size() < 1) {
            return null;
        }
        return values.get(0);
    }

    /**
     * Gets the first value of the list of values of the 
     * child with the given name
     * @param name the name of the child
     * @return the first value of the list of values of the 
     * child with the given name
     */
    public float getFloatValue(String name) {
        return Float.parseFloat(getValue(name));
    }

    /**
     * Gets the first value of the list of values of the 
     * child with the given name
     * @param name the name of the child
     * @return the first value of the list of values of the 
     * child with the given name
     */
    public double getDoubleValue(String name) {
        return Double.parseDouble(getValue(name));
    }

    /**
     * Gets the first value of the list of values of the 
     * child with the given name
     * @param name the name of the child
     * @return the first value of the list of values of the 
     * child with the given name
     */
    public int getIntValue(String name) {
        return Integer.parseInt(getValue(name));
    }

    /**
     * Gets the first three values of the list of values of the 
     * child with the given name
     * @param name the name of the child
     * @return the first three values of the list of values of the 
     * child with the given name; or null if there are less than three
     * values on that list or the child with that name doesn't exist
     */
    public double[] getArray(String name) {
        List<String> values = getValues(name);
        if (values == null || values.size() < 3) {
            return null;
        }
        double[] v = new double[3];
        v[0] = Double.parseDouble(values.get(0));
        v[1] = Double.parseDouble(values.get(1));
        v[2] = Double.parseDouble(values.get(2));
        return v;
    }

    /**
     * Get map containing all children, keyed by child name
     * @return the map containing all the children
     */
    public Map<String, Predicate> getChildren() {
        Map<String, Predicate> childrenNewMap = new LinkedHashMap<String, Predicate>();
        for (Predicate predicate : childrenMap.values()) {
            childrenNewMap.put(predicate.getName(), predicate);
        }
        return childrenNewMap;
    }

    /** 
     * Gets the current children Id.
     * This is for internal uses only
     * @return the id of the current child
     */
    public int getChildId() {
        return childId;
    }

    /**
     * Gets the next child id.
     * This is for internal uses only
     * @return an integer representing the id of the next child to be added
     */
    public int getNextChildId() {
        return childId++;
    }

    /**
     * Get a formatted String representing this predicate, with all its children.
     * Formatted string will start as:
     * <pre>
     * (Name Values...
     *   (childName Values ...)
     *   .
     *   .
     *   .
     * )
     * </pre>
     * @return the formatted String representing this predicate
     */
    public String getFormattedString() {
        s.setLength(0);
        return getPredicateString(s, true, 0);
    }

    /**
     * Get an unformatted String representing this predicate, with all its children.
     * Unformatted string will look like this:
     * <pre>
     * (Name Values... (childName Values ...)...)
     * </pre>
     * @return the unformatted String representing this predicate
     */
    public String getUnformattedString() {
        s.setLength(0);
        return getPredicateString(s, false, 0);
    }

    /**
     * Internal. Recursive.
     * Gets a formatted or unformatted and nicer string representation of the predicate
     * @param s the StringBuilder to store the output
     * @param formatted does the new predicate should be formatted?
     * @param indent the current amount of spaces to display this predicate after a newline
     * @return the textual representation of a predicate
     */
    private String getPredicateString(StringBuilder s, boolean formatted, int indent) {

        if (name.equals("") && attr.size() < 1 && childrenMap.size() < 1) {
            return "";
        }

        if (formatted) {
            for (int i = 0; i < indent; i++) {
                s.append(" ");
            }
        }

        s.append("(");
        s.append(name);
        for (String attribute : attr) {
            s.append(" ");
            s.append(attribute);
        }

        if (childrenMap.entrySet().size() != 0 && formatted) {
            s.append("\r\n");
        }

        for (Map.Entry<String, Predicate> entry : childrenMap.entrySet()) {
            Predicate p = entry.getValue();
            p.getPredicateString(s, formatted, indent + 2);
            if (formatted) {
                s.append("\r\n");
            }
        }


        if (childrenMap.entrySet().size() != 0 && formatted) {
            for (int i = 0; i < indent; i++) {
                s.append(" ");
            }
        }

        s.append(")");

        return s.toString();
    }

    /**
     * Converts Predicate to String with the getUnformattedString() representation
     * @return Converts Predicate to String with the getUnformattedString() representation
     */
    @Override
    public String toString() {
        return getUnformattedString();
    }
}
