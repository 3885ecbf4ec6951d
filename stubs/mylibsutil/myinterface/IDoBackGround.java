// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.myinterface;

/** onDoBackGround runs on a worker thread, then onCompleted on the main thread. */
public interface IDoBackGround {
    void onDoBackGround(boolean isCancelled);

    void onCompleted();
}
