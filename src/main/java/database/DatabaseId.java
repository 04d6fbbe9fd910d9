/*
 * Immutable key pairing a project id with a database name that the constructor always sets to
 * "(default)". Ordering, equality and hashing all go through both fields, project id first.
 */
package database;

/**
 * A project id paired with a database name, which is always "(default)".
 */
public final class DatabaseId implements Comparable {

    public final String projectId;
    public final String database;

    public DatabaseId(String projectId) {
        this.projectId = projectId;
        this.database = "(default)";
    }

    @Override
    public int compareTo(Object o) {
        // Because Comparable is raw, any argument compiles, but anything that is not a DatabaseId
        // throws ClassCastException at this cast.
        DatabaseId other = (DatabaseId) o;
        int projectCompare = projectId.compareTo(other.projectId);
        // Both database names are always "(default)", so this tiebreak yields 0 and the order
        // rests on projectId alone. projectId must be non-null here, and in equals and hashCode
        // too.
        return projectCompare != 0 ? projectCompare : database.compareTo(other.database);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        DatabaseId that = (DatabaseId) o;
        return projectId.equals(that.projectId) && database.equals(that.database);
    }

    @Override
    public int hashCode() {
        int result = projectId.hashCode();
        result = 31 * result + database.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DatabaseId(" + projectId + ", " + database + ")";
    }
}
