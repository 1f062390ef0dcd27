/*
 * A variable of a linear constraint solver that records which ArrayRow objects mention it. When it
 * gets a final value or a new defining row, each of those rows is rewritten and the list is
 * emptied. addReference and removeReference keep the rows as a duplicate-free, ordered prefix of
 * references of length referenceCount, and reset returns the object to a blank state for reuse.
 */
package solver;

import java.util.Arrays;
import java.util.HashSet;

public class SolverVariable implements Comparable {
    private static int nextId = 1;
    public boolean isValid;
    private String name;
    public float value;
    public int id = -1;
    int lastId = -1;
    public int usageCount = 0;
    public boolean isResolved = false;
    float[] coefficients = new float[9];
    float[] tempRow = new float[9];
    ArrayRow[] references = new ArrayRow[16];
    int referenceCount = 0;
    public int tag = 0;
    boolean isChanged = false;
    int pivotIndex = -1;
    float slackValue = 0;
    HashSet constraintSet = null;

    public enum Type2 {
        UNRESTRICTED,
        CONSTANT,
        SLACK,
        ERROR,
        UNKNOWN
    }

    Type2 type;

    static void incrementId() {
        nextId++;
    }

    /**
     * Only the type is kept; name stays null here, so toString falls back to the id.
     */
    public SolverVariable(Type2 type, String name) {
        this.type = type;
    }

    @Override
    public int compareTo(Object o) {
        return compareId((SolverVariable) o);
    }

    public final void addReference(ArrayRow reference) {
        // A linear scan keeps each row at most once.
        for (int i = 0; i < referenceCount; i++) {
            if (references[i] == reference) {
                return;
            }
        }
        // The array grows by doubling, for example from 16 slots to 32 when the seventeenth row
        // arrives.
        if (referenceCount >= references.length) {
            ArrayRow[] nR = Arrays.copyOf(references, references.length * 2);
            references = nR;
        }
        references[referenceCount] = reference;
        referenceCount++;
    }

    public int compareId(SolverVariable c2) {
        return id - c2.id;
    }

    public final void removeReference(ArrayRow reference) {
        int rF = referenceCount;
        for (int i = 0; i < rF; i++) {
            if (references[i] == reference) {
                // Later entries shift left by one, so order is kept and no gap is left.
                for (int j = i; j < rF - 1; j++) {
                    references[j] = references[j + 1];
                }
                referenceCount--;
                return;
            }
        }
    }

    public void reset() {
        name = null;
        type = Type2.UNKNOWN;
        usageCount = 0;
        id = -1;
        lastId = -1;
        value = 0;
        isResolved = false;
        isChanged = false;
        pivotIndex = -1;
        slackValue = 0;
        // Used slots are nulled so the array no longer holds on to old rows.
        for (int i = 0; i < referenceCount; i++) {
            references[i] = null;
        }
        referenceCount = 0;
        tag = 0;
        isValid = false;
        Arrays.fill(tempRow, 0);
    }

    public void setFinalValue(Cache cache, float value) {
            this.value = value;
            isResolved = true;
            isChanged = false;
            pivotIndex = -1;
            slackValue = 0;
            int rf = referenceCount;
            lastId = -1;
            // Each recorded row substitutes this fixed value for the variable; the count is then
            // cleared because the rows no longer need updates from it.
            for (int i = 0; i < rf; i++) {
                references[i].substituteValue(cache, this, false);
            }
            referenceCount = 0;
    }

    public void setType(Type2 type, String prefix) {
        this.type = type;
    }

    public final void updateReferencesWithNewDefinition(Cache cache, ArrayRow definition) {
        int rf = referenceCount;
        for (int i = 0; i < rf; i++) {
            // Each recorded row replaces this variable with the given definition row, after which
            // the reference list is emptied.
            references[i].substituteRow(cache, definition, false);
        }
        referenceCount = 0;
    }

    @Override
    public String toString() {
        if (name != null) {
            return "" + name;
        } else {
            return "" + id;
        }
    }
}
