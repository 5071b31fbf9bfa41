/*
 * Declares the in-process view of the registration service, whose four operations the stateless
 * bean implements for local callers.
 */
package org.example.sca.jee.ejb;

import java.util.Date;
import java.util.Map;

import javax.ejb.Local;

@Local
public interface RegistrationServiceBeanLocal
{
        public Date getRegistrationDate(String name);

        public void register(String name);

        public void deregister(String name);

        public Map<String, Date> listRegistered();
        
}
