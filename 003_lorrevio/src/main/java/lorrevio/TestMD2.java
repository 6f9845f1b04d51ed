/*
 * Loads an MD2 model from a fixed path, then prints the s and t texture coordinates of each vertex
 * of each triangle; an IOException prints an error and its stack trace.
 */
package lorrevio;

import lorrevio.utils.loaders.MD2;

import java.io.IOException;

public class TestMD2 {

    public TestMD2() {

        try {
            MD2.Model f = MD2.loadMD2("N:/md2/tris.md2");
            for(MD2.Triangle t : f.tri)
                for(MD2.Vertex v : t.v)
                    System.out.println(" "+v.tc.s+" "+v.tc.t);
            System.err.println("Successfully parsed ");

        } catch (IOException e) {
            System.err.println("Error parsing :");
            e.printStackTrace();
        }

    }

    public static void main(String[] args) {

        new TestMD2();
    }
}
