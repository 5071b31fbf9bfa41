/*
 * Exercises a registration bean through both its local and remote views, which are looked up once
 * and shared by every test, so each test uses its own names to keep state from one test out of
 * another. The tests check that registering stores a date and later replaces it, that lookup gives
 * null for unknown names, that deregistering touches only the given name, that concurrent
 * registers lose nothing, and that listing returns a detached map.
 */
package org.example.sca.jee.ejb;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;

public class RegistrationServiceBeanTest
{
        static RegistrationServiceBeanLocal local;
        static RegistrationServiceBeanRemote remote;

        @BeforeClass
        public static void deploy() throws Exception
        {
        	// Selects the OpenEJB in-process context factory, so the lookups below resolve beans
        	// running in the test JVM.
        	System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        	Context c = new InitialContext();
        	local = (RegistrationServiceBeanLocal) c.lookup("RegistrationServiceBeanLocal");
        	remote = (RegistrationServiceBeanRemote) c.lookup("RegistrationServiceBeanRemote");
        }

        @Test
        public void registerStoresTheTimeAndReplacesIt() throws Exception
        {
        	local.register("j1");
        	Date first = remote.getRegistrationDate("j1");
        	// The pause makes the second timestamp strictly later than the first, which after()
        	// requires, since Date has only millisecond resolution.
        	Thread.sleep(5);
        	remote.register("j1");
        	assertTrue(local.getRegistrationDate("j1").after(first));
        }

        @Test
        public void lookupGivesTheDateOrNull()
        {
        	assertNull(remote.getRegistrationDate("j2"));
        	remote.register("j2");
        	assertEquals(local.listRegistered().get("j2"), local.getRegistrationDate("j2"));
        	local.deregister("j2");
        	assertNull(remote.getRegistrationDate("j2"));
        }

        @Test
        public void deregisterRemovesOnlyThatName()
        {
        	local.register("j3a");
        	local.register("j3b");
        	remote.deregister("j3a");
        	// Deregistering a name that was never registered must not throw.
        	remote.deregister("j3c");
        	assertNull(local.getRegistrationDate("j3a"));
        	assertNotNull(local.getRegistrationDate("j3b"));
        }

        @Test
        public void concurrentRegistersLoseNoName() throws Exception
        {
        	Thread[] threads = new Thread[4];
        	for (int t = 0; t < threads.length; t++) {
        		// Thread t registers indices t, t+4, t+8 and so on below 20000, so the four
        		// threads cover each index exactly once; thread 1, for example, registers c1, c5
        		// and c9.
        		final int first = t;
        		(threads[t] = new Thread(() -> { for (int i = first; i < 20000; i += threads.length) local.register("c" + i); })).start();
        	}
        	for (Thread t : threads) t.join();
        	for (int i = 0; i < 20000; i++) assertNotNull(local.getRegistrationDate("c" + i));
        }

        @Test
        public void listIsASnapshotThroughBothViews()
        {
        	local.register("j4");
        	// Registering names while iterating the returned keys checks that the map is detached
        	// from the store.
        	for (String name : local.listRegistered().keySet()) local.register(name + "+");
        	assertEquals(local.getRegistrationDate("j4"), remote.listRegistered().get("j4"));
        	// Removing from the returned map must leave the stored entry in place.
        	local.listRegistered().remove("j4");
        	assertNotNull(local.getRegistrationDate("j4"));
        }
}
