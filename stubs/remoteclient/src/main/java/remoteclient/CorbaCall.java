// Stand-in for a CORBA client of a handler published through 016's RemoteService (the project
// holds none): calls an operation with integer arguments by dynamic invocation on an IOR.
//   java -cp 'lib/*:bundle/stubs-remoteclient-1.0.0.jar' remoteclient.CorbaCall <IOR> add 2 3
package remoteclient;

import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;

public class CorbaCall {
    public static void main(String[] args) {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        ORB orb = ORB.init(new String[0], null);
        try {
            Request call = orb.string_to_object(args[0])._request(args[1]);
            for (int i = 2; i < args.length; i++) {
                // 016 passes Java int parameters as CORBA unsigned long
                call.add_in_arg().insert_ulong(Integer.parseInt(args[i]));
            }
            call.set_return_type(orb.get_primitive_tc(TCKind.tk_ulong));
            call.invoke();
            System.out.println(call.return_value().extract_ulong());
        } finally {
            orb.destroy();
        }
    }
}
