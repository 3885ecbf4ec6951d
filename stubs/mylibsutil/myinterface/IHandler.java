// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.myinterface;

/** A piece of work run on the main thread (now or after a delay). */
public interface IHandler {
    void doWork();
}
