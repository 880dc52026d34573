// Stand-in for AndroidX's activity result contracts; kind 0 asks for one permission.
package contract;

public class ScanContract {
    public final int kind;

    public ScanContract(int kind) {
        this.kind = kind;
    }
}
