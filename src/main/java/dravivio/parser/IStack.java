package dravivio.parser;

public interface IStack<T> {

    /**
     * Pushes an object onto the top of this stack. 
     *
     * @param object The object to be pushed.
     */
    T push(T object);

    /**
     * Returns the object at the top of this stack without removing it.
     * Does not throw Exceptions.
     *
     * @return object at the top of this stack
     */
    T peek();

    /**
     * Removes the object at the top of this stack.
     * Does not throw Exceptions.
     *
     * @return Object at the top of this stack
     */
    T pop();

    /**
     * Returns true if the stack is empty, false otherwise
     *
     * @return True if empty, false otherwise
     */
    boolean isEmpty();

    /**
     * Removes all the objects from this stack
     */
    void clear();
}
