package dravivio.parser;

import java.util.LinkedList;

/**
 * Stack over the very list it is given, whose first element is the top. A list filled in text
 * order therefore pops in text order.
 */
public class LinkedListStack<T> implements IStack<T> {

    private LinkedList<T> list;

    public LinkedListStack(LinkedList<T> list) {
        this.list = list;
    }

    public T push(T object) {
        list.addFirst(object);
        return object;
    }

    public T peek() {
        return list.peekFirst();
    }

    public T pop() {
        return list.pollFirst();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public void clear() {
        list.clear();
    }
}
