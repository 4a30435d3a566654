/*
 * Answers a GET with plain text. It writes one greeting line from each registered HelloService for
 * the name parameter, or No HelloService when none is registered.
 */
package fr.weltanor.adele.bundle.helloservlet.impl;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

import fr.weltanor.adele.bundle.hello.HelloService;

/**
 * Answers a GET with the greeting of each HelloService found for the name parameter.
 */
public class HelloServlet extends HttpServlet {
    private BundleContext bundleContext;

    public HelloServlet(BundleContext bundleContext) {
        this.bundleContext = bundleContext;
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Null when the parameter is absent; it is passed on as is to each service.
        String name = request.getParameter("name");
        response.setContentType("text/plain; charset=UTF-8");
        PrintWriter out = response.getWriter();
        ServiceReference[] refs;
        try {
            // A null filter cannot be malformed, so the syntax exception is only wrapped and
            // rethrown.
            refs = bundleContext.getServiceReferences(HelloService.class.getName(), null);
        } catch (InvalidSyntaxException e) {
            throw new ServletException(e);
        }
        if (refs == null) {
            out.println("No HelloService");
            return;
        }
        for (int i = 0; i < refs.length; i++) {
            // getService gives null when a service went away after the lookup; such references are
            // skipped.
            HelloService hello = (HelloService) bundleContext.getService(refs[i]);
            if (hello != null) {
                out.println(hello.sayHello(name));
                // Released only after a successful get, which keeps the bundle's use count for
                // that service balanced.
                bundleContext.ungetService(refs[i]);
            }
        }
    }
}
